// Stands in for the applet host, which no JDK here runs: it creates CirclesQ at the applet's
// 400x300, calls init() then start(), and shows it in a window.
import java.awt.Dimension;

import javax.swing.JFrame;

public class CirclesQViewer {
    public static void main(String[] args) {
        CirclesQ applet = new CirclesQ();
        applet.setPreferredSize(new Dimension(400, 300));
        JFrame frame = new JFrame("CirclesQ");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
