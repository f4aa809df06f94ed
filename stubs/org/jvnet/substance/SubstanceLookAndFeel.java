/*
 * Stand-in for the Substance 4.x look and feel, which no registry serves. The Substance on Maven
 * Central (5.x, 6.x) has an abstract SubstanceLookAndFeel and refuses to be set, or to have
 * components made, off the event dispatch thread, as Base.main and Base.loadConfigFromDevice do.
 * This one is the plain Metal look and feel under the name that Base.main uses.
 */
package org.jvnet.substance;

public class SubstanceLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
}
