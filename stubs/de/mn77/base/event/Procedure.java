// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.event;

@FunctionalInterface
public interface Procedure {

	void execute();
}
