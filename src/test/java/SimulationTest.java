/*
 * Tests the simulation's agent rules on the stub runtime. Each test starts a freshly built
 * simulation, then either checks the loaded state, or wipes the 8 x 8 grid with clear, places
 * agents with put and advances with sheet.tick or sim.step. It then asserts depictions, agent
 * attributes and sheet properties. clear and put must follow start, because starting loads the
 * saved agents into the same sheet.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import org.junit.Before;
import org.junit.Test;
import uAgentsheets.ActiveAgent;
import uAgentsheets.Agentsheet;

public class SimulationTest
{
  /**
   * JUnit makes a new instance for each test method, so every test gets its own simulation, and
   * the loaded guard in start never carries over between tests.
   */
  __mysimulation__ sim = new __mysimulation__();
  Agentsheet sheet;

  @Before
  public void start()
  {
    // Same order as AppletFrame, which calls init before start.
    sim.init();
    sim.start();
    sheet = sim.sheet;
  }

  /** Leaves only the background at the bottom of each cell, with no chances and no walking. */
  void clear(String... properties)
  {
    // The grid size 8 is fixed here. Each stack must hold at least its bottom agent, because
    // subList(1, 0) on an empty stack throws.
    for (int row = 0; row < 8; row++)
      for (int column = 0; column < 8; column++)
        sheet.stack(row, column).subList(1, sheet.stack(row, column).size()).clear();
    // The loaded properties may set these four, so they are zeroed before any chosen values are
    // applied.
    for (String name : new String[] {"infection_chance", "recovery_chance", "quarantine", "move_step_num"})
      sheet.setProperty(name, 0);
    // Takes name/value pairs, so clear("move_step_num", "3", "quarantine", "1") sets 3 and 1. An
    // odd count throws on properties[i + 1].
    for (int i = 0; i < properties.length; i += 2)
      sheet.setProperty(properties[i], Float.parseFloat(properties[i + 1]));
  }

  /**
   * The depiction is set before add, which fills in x, y and sheet. For example, put(a, 4, 3, 4)
   * puts a at y = 3, x = 4.
   */
  ActiveAgent put(ActiveAgent agent, int depiction, int row, int column)
  {
    agent.depiction = depiction;
    sheet.add(agent, row, column);
    return agent;
  }

  int count(int depiction)
  {
    // Counts bottom agents too, so depiction 0 gives one per cell.
    int n = 0;
    for (int row = 0; row < 8; row++)
      for (int column = 0; column < 8; column++)
        for (ActiveAgent agent : sheet.stack(row, column))
          n += agent.depiction == depiction ? 1 : 0;
    return n;
  }

  @Test
  public void startLoadsTheSavedSimulationAndStepTicksOnce()
  {
    // 64 is one bottom agent in each of the 8 x 8 cells.
    assertEquals(64, count(0));
    assertEquals(12, count(3));
    assertEquals(1, count(4));
    assertTrue(sheet.top(0, 0) instanceof counter);
    assertEquals(12, sheet.getProperty("healthy_count"), 0);
    sim.step();
    assertEquals(1, sheet.getProperty("ticks"), 0);
    // After a step, the 13 agents with depiction 3 or 4 must still all be counted across the three
    // totals.
    assertEquals(13, sheet.getProperty("healthy_count") + sheet.getProperty("sick_count") + sheet.getProperty("recoverd_count"), 0);
  }

  @Test
  public void sickNeighbourInfectsByChanceAndTheSickRecover()
  {
    clear();
    // sick sits right of caught, and far is out of both of their neighbourhoods.
    ActiveAgent caught = put(new healthy(), 3, 3, 3), sick = put(new healthy(), 4, 3, 4), far = put(new healthy(), 3, 6, 0);
    // The stub's percent_chance compares nextFloat() * 100, which lies in [0, 100), with the
    // chance. So 0 never passes and 100 always does, which keeps these outcomes free of the random
    // draw.
    sheet.tick();
    assertEquals(3, caught.depiction);
    sheet.setProperty("infection_chance", 100);
    sheet.tick();
    assertEquals(4, caught.depiction);
    assertEquals(20, caught.getMyFloatAttribute("scent"), 0);
    assertEquals(3, far.depiction);
    sheet.setProperty("recovery_chance", 100);
    sheet.tick();
    assertEquals(5, caught.depiction);
    assertEquals(5, sick.depiction);
    assertEquals(0, caught.getMyFloatAttribute("scent"), 0);
  }

  @Test
  public void quarantineCrashesOneCellWhereTheSickOtherwiseWalk()
  {
    clear("move_step_num", "3", "quarantine", "1");
    ActiveAgent sick = put(new healthy(), 4, 3, 3);
    sheet.tick();
    // Exactly one cell away in some direction, with no steps counted.
    assertEquals(1, Math.max(Math.abs(sick.x - 3), Math.abs(sick.y - 3)));
    assertEquals(0, sick.getMyFloatAttribute("step_count"), 0);
    assertEquals(1, sick.getMyFloatAttribute("time_sick"), 0);
    sheet.setProperty("quarantine", 0);
    // Without quarantine, the three steps of move_step_num are counted. The position is not
    // checked, since the walk is random.
    sheet.tick();
    assertEquals(3, sick.getMyFloatAttribute("step_count"), 0);
    assertEquals(2, sick.getMyFloatAttribute("time_sick"), 0);
  }

  @Test
  public void doctorInoculatesOneNeighbourATickWhileVaccinesLast()
  {
    clear("vaccines", "1", "inoculations", "0");
    put(new doctor(), 2, 4, 4);
    ActiveAgent above = put(new healthy(), 3, 3, 4), right = put(new healthy(), 3, 4, 5);
    // Only the neighbour above is changed, and the single vaccine is used up.
    sheet.tick();
    assertEquals(5, above.depiction);
    assertEquals(3, right.depiction);
    assertEquals(0, sheet.getProperty("vaccines"), 0);
    assertEquals(1, sheet.getProperty("inoculations"), 0);
    sheet.tick();
    assertEquals(3, right.depiction);
  }

  @Test
  public void counterRecountsTracksThePeakAndStopsWhenNobodyIsSick()
  {
    // peak_infected starts at 1 so the lag below shows.
    clear("ticks", "0", "sick_count", "1", "peak_infected", "1");
    put(new counter(), 1, 0, 0);
    ActiveAgent a = put(new healthy(), 4, 2, 2), b = put(new healthy(), 4, 5, 5);
    put(new healthy(), 3, 7, 0);
    put(new healthy(), 5, 7, 7);
    sheet.tick();
    assertEquals(1, sheet.getProperty("ticks"), 0);
    assertEquals(1, sheet.getProperty("healthy_count"), 0);
    assertEquals(2, sheet.getProperty("sick_count"), 0);
    assertEquals(1, sheet.getProperty("recoverd_count"), 0);
    // The assertions expect the peak to follow the sick_count of the previous tick: 1 here though
    // 2 are sick now, and 2 after the next tick.
    assertEquals(1, sheet.getProperty("peak_infected"), 0);
    a.depiction = b.depiction = 5;
    sheet.tick();
    assertEquals(2, sheet.getProperty("peak_infected"), 0);
    assertEquals(0, sheet.getProperty("sick_count"), 0);
    // With nobody sick, this tick clears running and is not counted, so ticks stays 2.
    sheet.running = true;
    sheet.tick();
    assertFalse(sheet.running);
    assertEquals(2, sheet.getProperty("ticks"), 0);
  }

  @Test
  public void backgroundAveragesItsFourNeighboursScent()
  {
    clear();
    // A name without "@" is stored on the agent, not on the sheet.
    put(new healthy(), 4, 2, 3).set("scent", 20);
    sheet.tick();
    // Cell (2, 2) has the scented agent as its right neighbour and zero from the other three, so
    // the average is 20 / 4 = 5.
    assertEquals(5, sheet.stack(2, 2).get(0).getMyFloatAttribute("scent"), 0);
  }

  @Test
  public void plainClickVaccinatesOnlyWhileVaccinesLast()
  {
    // Uses the loaded worksheet. With no gallery entry selected, the click goes to the top agent's
    // onMouseClick, and Shift leaves it unchanged.
    sim.clickSheet(1, 1, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(3, sheet.top(1, 1).depiction);
    sim.clickSheet(1, 1, 0);
    assertEquals(5, sheet.top(1, 1).depiction);
    assertEquals(4, sheet.getProperty("vaccines"), 0);
    sheet.setProperty("vaccines", 0);
    sim.clickSheet(1, 4, 0);
    assertEquals(3, sheet.top(1, 4).depiction);
  }

  @Test
  public void clickWithAGalleryEntrySelectedPlacesThatAgent()
  {
    // While an entry is selected, a sheet click adds a new agent of that class and depiction
    // instead of clicking the top agent.
    sim.clickGallery(0, 3);
    sim.clickSheet(0, 1, 0);
    assertTrue(sheet.top(0, 1) instanceof healthy);
    assertEquals(3, sheet.top(0, 1).depiction);
    // Clicking the selected entry again deselects it. The next click then reaches the placed
    // agent, and the stack stays at its two agents.
    sim.clickGallery(0, 3);
    sim.clickSheet(0, 1, 0);
    assertEquals(5, sheet.top(0, 1).depiction);
    assertEquals(2, sheet.stack(0, 1).size());
  }
}
