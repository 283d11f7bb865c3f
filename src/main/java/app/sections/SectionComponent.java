/*
 * Marker type with no members; SectionAdapter returns it from addSection and removeAllSections.
 */
package app.sections;

public interface SectionComponent<D> {
 
}
