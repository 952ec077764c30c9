// Stand-in for the Substance look and feel's constants (the version these files use is served by no registry).
// Only the members MovieFinder calls.
package org.jvnet.substance.utils;

public class SubstanceConstants {

   public enum ScrollPaneButtonPolicyKind { ADJACENT }
}
