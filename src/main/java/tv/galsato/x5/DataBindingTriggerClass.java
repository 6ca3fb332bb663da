package tv.galsato.x5;

/**
 * This class is a trigger class to create BR and Binding Classes
 * to be used by every one else.
 */
public class DataBindingTriggerClass {
}
