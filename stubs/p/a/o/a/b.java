package p.a.o.a;

/**
 * Stand-in for the file picker library's document sort types (droidninja
 * models.sort.SortingTypes, minified p.a.o.a.b); only the constant the app uses.
 */
public enum b {
    NAME
}
