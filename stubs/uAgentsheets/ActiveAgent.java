// Stands in for the runtime's agent base class: an agent on a worksheet cell, seen and moved by direction.
package uAgentsheets;

import java.util.*;

public class ActiveAgent
{
  static final Random random = new Random();

  public int x, y, depiction;
  public Agentsheet sheet;
  final Map<String, Float> attributes = new HashMap<>();

  public ActiveAgent(int x, int y, Agentsheet sheet)
  {
    this.x = x;
    this.y = y;
    this.sheet = sheet;
  }

  // Directions 0 to 8 read the 3 x 3 block around the agent row by row; 4 is the agent itself.
  ActiveAgent agent(byte direction)
  {
    return direction == 4 ? this : sheet.top(y + direction / 3 - 1, x + direction % 3 - 1);
  }

  public boolean test(float a, byte op, float b)
  {
    switch (op)
    {
      case 0: return a != b;
      case 1: return a == b;
      case 2: return a > b;
      case 4: return a < b;
      default: return false;
    }
  }

  public boolean see(byte direction, int depiction)
  {
    ActiveAgent agent = agent(direction);
    return agent != null && agent.depiction == depiction;
  }

  public void change(byte direction, int depiction)
  {
    ActiveAgent agent = agent(direction);
    if (agent != null)
      agent.depiction = depiction;
  }

  List<Byte> neighboursShowing(int depiction)
  {
    List<Byte> found = new ArrayList<>();
    for (byte direction = 0; direction < 9; direction++)
      if (direction != 4 && see(direction, depiction))
        found.add(direction);
    return found;
  }

  public boolean next_to(byte op, int n, int depiction)
  {
    return test(neighboursShowing(depiction).size(), op, n);
  }

  public void move(byte direction)
  {
    ActiveAgent there = agent(direction);
    if (there != null && there != this)
    {
      sheet.remove(this);
      sheet.add(this, there.y, there.x);
    }
  }

  public void move_randomly_on(int depiction)
  {
    List<Byte> found = neighboursShowing(depiction);
    if (!found.isEmpty())
      move(found.get(random.nextInt(found.size())));
  }

  public boolean percent_chance(float p)
  {
    return random.nextFloat() * 100 < p;
  }

  public void set(String name, float value)
  {
    if (name.startsWith("@"))
      sheet.setProperty(name.substring(1), value);
    else
      attributes.put(name, value);
  }

  public float getProperty(String name)
  {
    return sheet.getProperty(name);
  }

  public float getMyFloatAttribute(String name)
  {
    return attributes.getOrDefault(name, 0f);
  }

  public float getFloatAttribute(byte direction, String name)
  {
    ActiveAgent agent = agent(direction);
    return agent == null ? 0 : agent.getMyFloatAttribute(name);
  }

  public void make(byte direction, String message)
  {
    ActiveAgent agent = agent(direction);
    if (agent != null)
      agent.on(message);
  }

  public void broadcast(String className, String message)
  {
    for (ActiveAgent agent : sheet.agents())
      if (agent.getClass().getSimpleName().equals(className))
        agent.on(message);
  }

  public void stopSimulation()
  {
    sheet.running = false;
  }

  public void on(String message)
  {
  }

  public void tasks()
  {
  }

  protected void onMouseClick(int modifierCode)
  {
  }
}
