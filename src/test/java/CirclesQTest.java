/*
 * Drives a CirclesQ applet through its host lifecycle and checks its ring drawing, ring-count
 * field, speed buttons and animation timer. setUp builds and starts a fresh applet for each test
 * and picks its controls out of the content pane. rings() paints the applet offscreen and reads
 * the colours back, and timer() reaches the private timer by reflection. Several tests paint twice
 * and compare the results, so they depend on each paint moving the colours on by one ring.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

public class CirclesQTest {
    private CirclesQ applet;
    private JTextField numCirclesText;
    private JButton fasterButton, slowerButton;
    private JLabel delayLabel;

    @Before
    public void setUp() {
        // the host's part: create the applet at its 400x300, then init() and start()
        applet = new CirclesQ();
        applet.setSize(400, 300);
        applet.init();
        applet.start();
        // Only direct children of the content pane are searched; the field and label are matched
        // by type, so the last of each type wins, and the buttons are matched by their exact
        // captions.
        for (Component c : applet.getContentPane().getComponents()) {
            if (c instanceof JTextField) numCirclesText = (JTextField) c;
            if (c instanceof JLabel) delayLabel = (JLabel) c;
            if (c instanceof JButton && ((JButton) c).getText().equals("Faster!")) fasterButton = (JButton) c;
            if (c instanceof JButton && ((JButton) c).getText().equals("Slower!")) slowerButton = (JButton) c;
        }
    }

    /** Paints the applet once and returns the rings' colours, outermost first, along y = 170. */
    private List<Color> rings() throws Exception {
        // The image has the same 400x300 size that setUp gives the applet, so the pixels line up
        // with what the applet draws.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // invokeAndWait paints on the event thread and blocks until that paint is done, so the
        // image is complete before any pixel is read.
        SwingUtilities.invokeAndWait(() -> applet.paint(image.getGraphics()));
        List<Color> rings = new ArrayList<>();
        // Runs of equal colour collapse into one entry, so pixels red, red, blue, blue, red give
        // [red, blue, red]. Two touching rings of the same colour would count as one.
        for (int x = 2; x <= 140; x++) {
            Color c = new Color(image.getRGB(x, 170));
            if (rings.isEmpty() || !rings.get(rings.size() - 1).equals(c)) rings.add(c);
        }
        return rings;
    }

    private Timer timer() throws Exception {
        // The field is looked up by its exact name, so renaming it in CirclesQ breaks every test
        // that calls timer().
        Field f = CirclesQ.class.getDeclaredField("animationTimer");
        f.setAccessible(true);
        return (Timer) f.get(applet);
    }

    @Test
    public void startShowsTwelveRingsAndRunsTheTimer() throws Exception {
        assertEquals("12", numCirclesText.getText());
        assertEquals("Delay in ms: 1000", delayLabel.getText());
        assertEquals(12, rings().size());
        assertTrue(timer().isRunning());
    }

    @Test
    public void eachPaintShiftsTheColoursOneRingOutward() throws Exception {
        List<Color> before = rings();
        List<Color> after = rings();
        // Index 0 is the outermost ring, so before's colour i+1 showing up at after's i means
        // every colour moved one ring outward. The innermost ring then gets a new colour.
        assertEquals(before.subList(1, 12), after.subList(0, 11));
        assertNotEquals(before.get(11), after.get(11));
    }

    @Test
    public void aTimerTickRepaintsTheShownApplet() throws Exception {
        JFrame frame = new JFrame("CirclesQ");
        applet.setPreferredSize(applet.getSize());
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
        try {
            // The first sleep lets the window appear. The 1500 ms sleep is longer than the 1000 ms
            // default delay, so at least one timer tick fires in between.
            Thread.sleep(300);
            List<Color> before = rings();
            Thread.sleep(1500);
            // without a paint in between, the next paint would show before's rings one ring outward
            assertNotEquals(before.get(1), rings().get(0));
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void enterSetsTheRingCountAndKeepsTheInnerRings() throws Exception {
        List<Color> before = rings();
        numCirclesText.setText("3");
        numCirclesText.postActionEvent();
        List<Color> after = rings();
        assertEquals(3, after.size());
        // The two innermost of the twelve rings become the outer two of the three.
        assertEquals(before.subList(10, 12), after.subList(0, 2));

        numCirclesText.setText("5");
        numCirclesText.postActionEvent();
        assertEquals(5, rings().size());
    }

    @Test
    public void enterTurnsABadRingCountIntoOneAndRestartsAStoppedTimer() throws Exception {
        numCirclesText.setText("abc");
        numCirclesText.postActionEvent();
        assertEquals("1", numCirclesText.getText());
        assertEquals(1, rings().size());

        numCirclesText.setText("0");
        numCirclesText.postActionEvent();
        assertEquals("1", numCirclesText.getText());

        applet.stopAnimation();
        numCirclesText.postActionEvent();
        assertTrue(timer().isRunning());
    }

    @Test
    public void fasterShortensTheDelayDownToFifty() throws Exception {
        fasterButton.doClick();
        // Each click moves the delay by 50 ms from the 1000 ms default.
        assertEquals("Delay in ms: 950", delayLabel.getText());
        assertEquals(950, timer().getDelay());
        assertTrue(timer().isRunning());
        // From 950, eighteen clicks reach 50; the last two show that the delay stays at 50 and
        // goes no lower.
        for (int i = 0; i < 20; i++) fasterButton.doClick();
        assertEquals("Delay in ms: 50", delayLabel.getText());
        assertEquals(50, timer().getDelay());
    }

    @Test
    public void slowerLengthensTheDelay() throws Exception {
        slowerButton.doClick();
        assertEquals("Delay in ms: 1050", delayLabel.getText());
        assertEquals(1050, timer().getDelay());
    }

    @Test
    public void stopAndStartAnimation() throws Exception {
        applet.stopAnimation();
        assertFalse(timer().isRunning());
        applet.startAnimation();
        assertTrue(timer().isRunning());
        // the host calls stop() when the page is left and start() when it is shown again
        applet.stop();
        assertFalse(timer().isRunning());
        applet.start();
        assertTrue(timer().isRunning());
    }
}
