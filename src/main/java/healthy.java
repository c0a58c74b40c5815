/*
 * A person agent whose state is its depiction, which the code tests through see with 3, 4 and 5.
 * Each tasks pass follows a priority chain: a chance of infection from an adjacent depiction-4
 * agent, a chance of changing to 5, a quarantined move through crash, or an ordinary random walk
 * through big_move. The counter's count broadcast tallies each agent into one of three global
 * counters. A plain mouse click can spend a vaccine to turn a depiction-3 agent into 5.
 */
import uAgentsheets.ActiveAgent;
import uAgentsheets.Agentsheet;

public class healthy extends ActiveAgent
{
  public healthy()
  {
    this(0, 0, null);
  }

  public healthy(int x, int y, Agentsheet agentsheet)
  {
    super(x, y, agentsheet);
  }

  public synchronized void tasks()
  {
    //dac:(tasks), I am healthy, next to a sick agent and (infection_chance)percent chance
    if((see((byte) 4, 3)) && (((next_to((byte) 2, 0, 4)) && (percent_chance(getProperty("infection_chance"))))))
 {
      // Becoming sick sets scent to 20, which background cells then average outward, and zeroes
      // the infections and time_sick attributes.
      change((byte) 4, 4);
      set("scent", 20.0f);
      set("infections", 0.0f);
      set("time_sick", 0.0f);
      
      set("step_count", 0.0f);
      make((byte) 4, "big_move");
    }
    else //(after priorities above)
    {
      //dac:(tasks), I am sick and (recovery_chance)percent chance
      if((see((byte) 4, 4)) && ((percent_chance(getProperty("recovery_chance")))))
   {
        // Depiction 5 is also where inoculation and mouse clicks send an agent, so both paths end
        // in one state with scent 0.
        change((byte) 4, 5);
        set("scent", 0.0f);
        set("step_count", 0.0f);
        make((byte) 4, "big_move");
        
      }
      else //(after priorities above)
      {
        //dac:(tasks), I am sick and the quarantine test passes
        if((see((byte) 4, 4)) && (test(getProperty("quarantine"), (byte) 0, 0.0f))) {
        set("time_sick", getMyFloatAttribute("time_sick") + 1);
        set("step_count", 0.0f);
        // crash replaces big_move here, so a quarantined sick agent takes a single step favouring
        // codes 8, 7 and 5 instead of a run of random steps.
        make((byte) 4, "crash");
        }
        else //(after priorities above)
        {
          //dac:(tasks), I am sick
          if(see((byte) 4, 4)) {
          set("time_sick", getMyFloatAttribute("time_sick") + 1);
          set("step_count", 0.0f);
          make((byte) 4, "big_move");
          }
          else //(after priorities above)
          {
          set("step_count", 0.0f);
          make((byte) 4, "big_move");
          }
        }
      }
    }
  }

  
  private void mouse_no_modifier_click() //mouse-click
  {
    //dac:(mouse_no_modifier_click), vaccines left and I am healthy
    if((test(getProperty("vaccines"), (byte) 2, 0.0f)) && (see((byte) 4, 3))) {
    // Has the same effect and global updates as the doctor's inoculation, but applies only to the
    // clicked agent itself.
    change((byte) 4, 5);
    set("@vaccines", getProperty("vaccines") - 1);
    set("@inoculations", getProperty("inoculations") + 1);
    }
  }

  public synchronized void dac_count()
  {
    // The branches are exclusive, so each agent adds 1 to at most one tally, and an agent in none
    // of depictions 3, 4 or 5 adds nothing.
    if (see((byte) 4, 3))
    {
      set("@healthy_count", getProperty("healthy_count") + 1);
    } else if (see((byte) 4, 4))
    {
      set("@sick_count", getProperty("sick_count") + 1);
    } 
    else if (see((byte) 4, 5))
    {
      set("@recoverd_count", getProperty("recoverd_count") + 1);
    } 
  }

  public synchronized void dac_big_move()
  {
    // Reissues itself through make while the step_count test passes, taking one random step on
    // each pass.
    if(test(getMyFloatAttribute("step_count"), (byte) 4, getProperty("move_step_num"))) {
    move_randomly_on(0);
    set("step_count", getMyFloatAttribute("step_count") + 1);
    make((byte) 4, "big_move");
    }
    
  }

  public synchronized void dac_crash()
  {
    // Short-circuit order means percent_chance is drawn only when see passes. With codes 8 and 7
    // both open, code 7 is taken 0.25 × 0.5 = 12.5% of the time, and if every check fails the
    // agent moves randomly.
    if (see((byte) 8, 0) && percent_chance(75.0f))
    {
      move((byte) 8);
    } else if (see((byte) 7, 0) && percent_chance(50.0f))
    {
      move((byte) 7);
    } else
    if (see((byte) 5, 0) && percent_chance(50.0f))
    {
      move((byte) 5);
    } else
    {
      move_randomly_on(0);
    }
    
  }

  public synchronized void on(String context)
  {
    if (context.compareTo("crash") == 0)
    {
      dac_crash();
      return;
    }
    if (context.compareTo("mouse_no_modifier_click") == 0)
    {
      mouse_no_modifier_click();
      return;
    }
    if (context.compareTo("big_move") == 0)
    {
      dac_big_move();
      return;
    }
    if (context.compareTo("count") == 0)
    {
      dac_count();
      return;
    }
    if (context.compareTo("tasks") == 0)
    {
      tasks();
      return;
    }
    
    super.on(context);
  }

  /**
   * Handle mouse click events. Delegate to the action acting on whatever has been clicked.
   */
  protected void onMouseClick(int modifierCode)
  {
    // Calls the click action directly, without dispatching through on().
    if (modifierCode == 0)  // click without modifier
      mouse_no_modifier_click();
    else
      super.onMouseClick(modifierCode);
  }
}
