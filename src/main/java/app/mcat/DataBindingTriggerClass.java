/*
 * Declares an empty public class that has no fields or methods.
 */
package app.mcat;

public class DataBindingTriggerClass {

}
