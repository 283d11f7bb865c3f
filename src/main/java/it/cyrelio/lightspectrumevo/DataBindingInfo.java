/*
 * Declares an empty public class that has no fields, methods or state.
 */
package it.cyrelio.lightspectrumevo;

public class DataBindingInfo {
}
