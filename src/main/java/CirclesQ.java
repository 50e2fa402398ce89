/*
 * Animates concentric filled circles whose colours come from a queue, one colour per ring with the
 * first colour on the outermost ring. A Swing Timer calls actionPerformed, which repaints, and
 * paint rotates the queue before drawing. The text field resizes the queue to the new ring count,
 * and the buttons change the tick interval by building a new Timer. init must run before start,
 * since the handlers and paint use the queue and the label it creates.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Each timer tick repaints, and every paint shifts the colours one ring, so the rings appear to
 * move outward.
 */
public class CirclesQ extends JApplet implements ActionListener {
    public static final int STARTINGCIRCLES = 12;
    public static final int DELAYDIFF = 50; // change in ms to delay
    public static final String delayLabelPrefix = "Delay in ms: ";

    private JTextField numCirclesText;
    private JLabel delayLabel;

    /**
     * Invariant: queue holds exactly this many colours, because paint reads indices 0 to circles-1
     * and every change to one is matched in the other.
     */
    private int circles = STARTINGCIRCLES;
    /**
     * Milliseconds between ticks, read only when a Timer is constructed, so a new value needs
     * restartAnimation to take effect.
     */
    private int animationDelay = 1000;
    private Timer animationTimer;

    private LinkedList<Color> queue;

    @Override
    public void init() {
        queue = new LinkedList<>();
        for(int i=0; i<circles; i++) {
            Color newColor = new Color((int)(Math.random()*256), (int)(Math.random()*256), (int)(Math.random()*256));
            queue.addLast(newColor);
        }

        Container cp = getContentPane();
        cp.setLayout(new FlowLayout());

        numCirclesText = new JTextField(String.valueOf(STARTINGCIRCLES), 3);
        cp.add(numCirclesText);
        // the ActionListener of the JTextField reads the number of circles
        numCirclesText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int oldCircles = circles;
                try {
                    circles = Integer.parseInt(numCirclesText.getText());
                } catch (NumberFormatException nfe) {
                    numCirclesText.setText("1");
                    circles = 1;
                }
                // Non-numeric input and values below 1 both fall back to 1, which also keeps
                // paint's division by circles from being by zero.
                if(circles < 1) {
                    numCirclesText.setText("1");
                    circles = 1;
                }

                // Going from 12 to 15 appends three random colours as inner rings, and going from
                // 12 to 10 drops two from the front, the outer rings.
                if(oldCircles < circles) {
                    for(int i = oldCircles; i<circles; i++) {
                        Color newColor = new Color((int)(Math.random()*256), (int)(Math.random()*256), (int)(Math.random()*256));
                        queue.addLast(newColor);
                    }
                } else { // oldCircles >= circles
                    for(int i = oldCircles; i>circles; i--) {
                        queue.removeFirst();
                    }
                }

                // Uses the Timer that start created, so this handler expects the applet to have
                // been started.
                if(!animationTimer.isRunning()) animationTimer.restart();
                repaint();
            }

        });

        JButton fasterButton = new JButton("Faster!");
        cp.add(fasterButton);
        fasterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Lower bound: from 100 the delay becomes 50, and from 50 it stays at 50, so it
                // never reaches zero.
                if(animationDelay>DELAYDIFF) animationDelay -= DELAYDIFF;
                restartAnimation();
                delayLabel.setText(delayLabelPrefix + animationDelay);
            }
        });

        JButton slowerButton = new JButton("Slower!");
        cp.add(slowerButton);
        slowerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // There is no upper bound on the delay.
                animationDelay += DELAYDIFF;
                restartAnimation();
                delayLabel.setText(delayLabelPrefix + animationDelay);
            }
        });

        delayLabel = new JLabel(delayLabelPrefix + animationDelay);
        cp.add(delayLabel);
    }

    @Override
    public void start() {
        startAnimation();
    }

    @Override
    public void stop() {
        stopAnimation();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        int topLeftX = 0, topLeftY = 30; // start just below text field and go right
        int circleWidth = Math.min(getWidth(), getHeight()), circleHeight = Math.min(getWidth(), getHeight());
        circleWidth -= 20; circleHeight -= 20; // give some space on top
        // For a 400x300 area with 12 rings, the outer diameter is 280 and the step is 300/12/2 =
        // 12, so each ring moves in 12 pixels and shrinks by 24. Past 150 rings the integer step
        // becomes 0 and all rings are drawn the same size.
        int circleRadDiff = (Math.min(getWidth(), getHeight()) / circles / 2);

        // drop the oldest color (everything is moved up)
        queue.removeFirst();
        // add a new random color at the end
        queue.addLast(new Color((int)(Math.random()*256), (int)(Math.random()*256), (int)(Math.random()*256)));

        for(int i=0; i<circles; i++) {
            g.setColor(queue.get(i));
            g.fillOval(topLeftX, topLeftY, circleWidth, circleHeight);
            topLeftX += circleRadDiff; topLeftY += circleRadDiff;
            circleWidth -= 2 * circleRadDiff; circleHeight -= 2 * circleRadDiff;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(!animationTimer.isRunning()) animationTimer.restart();
        repaint();
    }

    public void startAnimation() {
        // The first start builds the Timer. A start after stop resumes the existing Timer with the
        // delay it was built with.
        if (animationTimer == null) {
            animationTimer = new Timer(animationDelay, this);
            animationTimer.start();
        } else if (!animationTimer.isRunning()) {
            animationTimer.restart();
        }
    }

    public void stopAnimation() {
        animationTimer.stop();
    }

    public void restartAnimation() {
        stopAnimation();
        // Setting the field to null forces startAnimation to build a new Timer with the current
        // animationDelay.
        animationTimer = null;
        startAnimation();
    }
}
