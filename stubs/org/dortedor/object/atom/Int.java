// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.object.atom;

// A type the input source is asked for.
public class Int {}
