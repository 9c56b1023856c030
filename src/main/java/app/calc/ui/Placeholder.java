/*
 * Declares an empty public class with no fields or methods.
 */
package app.calc.ui;

public class Placeholder {
}
