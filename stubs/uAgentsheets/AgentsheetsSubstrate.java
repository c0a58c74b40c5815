// Stands in for the runtime's applet: depictions, gallery and worksheet, their screen and the saved simulation.
package uAgentsheets;

import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.Properties;
import javax.imageio.ImageIO;

public class AgentsheetsSubstrate extends Applet
{
  static final int CELL = 32;
  static final int MODIFIERS = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK;

  public Agentsheet sheet;
  String[] files;
  Image[] images;
  int[] firstOf;
  int registered;
  String[][] galleryClass;
  int[][] galleryDepiction;
  int selectedRow = -1, selectedColumn = -1;
  boolean loaded;
  final TextArea propertiesList = new TextArea("", 12, 24, TextArea.SCROLLBARS_VERTICAL_ONLY);

  /** A grid of cells on the screen: the gallery's entries or the worksheet's stacks. */
  class Grid extends Canvas
  {
    final boolean isGallery;
    final int rows, columns;

    Grid(boolean isGallery, int rows, int columns)
    {
      this.isGallery = isGallery;
      this.rows = rows;
      this.columns = columns;
      setPreferredSize(new Dimension(columns * CELL, rows * CELL));
      addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          int row = e.getY() / CELL, column = e.getX() / CELL;
          if (row < rows && column < columns)
          {
            if (isGallery)
              clickGallery(row, column);
            else
              clickSheet(row, column, e.getModifiersEx() & MODIFIERS);
          }
        }
      });
    }

    public void paint(Graphics g)
    {
      for (int row = 0; row < rows; row++)
        for (int column = 0; column < columns; column++)
          if (!isGallery)
          {
            for (ActiveAgent agent : sheet.stack(row, column))
              g.drawImage(images[agent.depiction], column * CELL, row * CELL, this);
          }
          else if (galleryClass[row][column] != null)
            g.drawImage(images[galleryDepiction[row][column]], column * CELL, row * CELL, this);
      if (isGallery && selectedRow >= 0)
        g.drawRect(selectedColumn * CELL, selectedRow * CELL, CELL - 1, CELL - 1);
    }
  }

  public void initializeApplet(int galleryRows, int galleryColumns, int rows, int columns)
  {
    sheet = new Agentsheet(rows, columns);
    galleryClass = new String[galleryRows][galleryColumns];
    galleryDepiction = new int[galleryRows][galleryColumns];
    Panel buttons = new Panel();
    Button run = new Button("Run"), stop = new Button("Stop"), step = new Button("Step");
    run.addActionListener(e -> sheet.running = true);
    stop.addActionListener(e -> sheet.running = false);
    step.addActionListener(e -> step());
    buttons.add(run);
    buttons.add(stop);
    buttons.add(step);
    propertiesList.setEditable(false);
    setLayout(new BorderLayout());
    add(new Grid(true, galleryRows, galleryColumns), BorderLayout.NORTH);
    add(new Grid(false, rows, columns), BorderLayout.CENTER);
    add(propertiesList, BorderLayout.EAST);
    add(buttons, BorderLayout.SOUTH);
    // Run ticks on the event thread, so that ticks, clicks and painting never overlap.
    Thread player = new Thread(() ->
    {
      try
      {
        while (true)
        {
          Thread.sleep(200);
          EventQueue.invokeAndWait(() -> { if (sheet.running) step(); });
        }
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    player.setDaemon(true);
    player.start();
  }

  public void setDepictArraySize(int size)
  {
    files = new String[size];
    images = new Image[size];
    firstOf = new int[size];
  }

  public void registerDepiction(String file, int first, int last, byte flag)
  {
    files[registered] = file;
    firstOf[registered++] = first;
  }

  public void registrationComplete()
  {
    try
    {
      for (int i = 0; i < registered; i++)
        images[i] = ImageIO.read(getClass().getResource("/" + files[i]));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void addGalleryAgent(String className, int row, int column, int depiction)
  {
    galleryClass[row][column] = className;
    galleryDepiction[row][column] = depiction;
  }

  public void start()
  {
    if (loaded)
      return;
    loaded = true;
    try
    {
      Properties saved = new Properties();
      saved.load(getClass().getResourceAsStream("/simulation.properties"));
      saved.forEach((name, value) -> sheet.setProperty((String) name, Float.parseFloat((String) value)));
      BufferedReader worksheet = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/worksheet.txt")));
      for (int row = 0; row < sheet.rows; row++)
      {
        String[] tokens = worksheet.readLine().trim().split("\\s+");
        for (int column = 0; column < sheet.columns; column++)
          for (char depiction : tokens[column].toCharArray())
            sheet.add(make(depiction - '0'), row, column);
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    refresh();
  }

  /** A new agent of the class whose gallery entry shows the first depiction of this one's range. */
  ActiveAgent make(int depiction)
  {
    for (int row = 0; row < galleryClass.length; row++)
      for (int column = 0; column < galleryClass[row].length; column++)
        if (galleryClass[row][column] != null && galleryDepiction[row][column] == firstOf[depiction])
          return make(galleryClass[row][column], depiction);
    return null;
  }

  ActiveAgent make(String className, int depiction)
  {
    try
    {
      ActiveAgent agent = (ActiveAgent) Class.forName(className).getDeclaredConstructor().newInstance();
      agent.depiction = depiction;
      return agent;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void clickGallery(int row, int column)
  {
    if (row == selectedRow && column == selectedColumn)
      selectedRow = selectedColumn = -1;
    else if (galleryClass[row][column] != null)
    {
      selectedRow = row;
      selectedColumn = column;
    }
    refresh();
  }

  public void clickSheet(int row, int column, int modifierCode)
  {
    if (selectedRow >= 0)
      sheet.add(make(galleryClass[selectedRow][selectedColumn], galleryDepiction[selectedRow][selectedColumn]), row, column);
    else if (sheet.top(row, column) != null)
      sheet.top(row, column).onMouseClick(modifierCode);
    refresh();
  }

  public void step()
  {
    sheet.tick();
    refresh();
  }

  void refresh()
  {
    StringBuilder text = new StringBuilder();
    sheet.properties.forEach((name, value) -> text.append(name).append(" = ").append(value).append('\n'));
    propertiesList.setText(text.toString());
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).repaint();
  }
}
