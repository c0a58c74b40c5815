// Stands in for the runtime's worksheet: rows x columns stacks of agents and the simulation properties.
package uAgentsheets;

import java.util.*;

public class Agentsheet
{
  public final int rows, columns;
  final List<List<ActiveAgent>> cells = new ArrayList<>();
  final Map<String, Float> properties = new TreeMap<>();
  public boolean running;

  public Agentsheet(int rows, int columns)
  {
    this.rows = rows;
    this.columns = columns;
    for (int i = 0; i < rows * columns; i++)
      cells.add(new ArrayList<>());
  }

  /** The cell's agents from bottom to top, or null outside the sheet. */
  public List<ActiveAgent> stack(int row, int column)
  {
    return row < 0 || row >= rows || column < 0 || column >= columns ? null : cells.get(row * columns + column);
  }

  public ActiveAgent top(int row, int column)
  {
    List<ActiveAgent> stack = stack(row, column);
    return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
  }

  public void add(ActiveAgent agent, int row, int column)
  {
    agent.sheet = this;
    agent.x = column;
    agent.y = row;
    stack(row, column).add(agent);
  }

  void remove(ActiveAgent agent)
  {
    stack(agent.y, agent.x).remove(agent);
  }

  List<ActiveAgent> agents()
  {
    List<ActiveAgent> all = new ArrayList<>();
    cells.forEach(all::addAll);
    return all;
  }

  public float getProperty(String name)
  {
    return properties.getOrDefault(name, 0f);
  }

  public void setProperty(String name, float value)
  {
    properties.put(name, value);
  }

  public void tick()
  {
    for (ActiveAgent agent : agents())
      agent.on("tasks");
  }
}
