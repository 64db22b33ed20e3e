/*
 * Plain data holder describing one input field: its name, label, current value (empty by default),
 * hint, pattern, format and minimum length.
 */
package app.check;

public class FieldInfo {
    public String name;
    public String label;
    public String value = "";
    public String hint;
    public String pattern;
    public String format;
    public int minLength;
}
