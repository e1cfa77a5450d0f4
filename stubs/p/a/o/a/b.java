package p.a.o.a;

/** Stand-in for the file picker's SortingTypes (droidninja, minified p.a.o.a.b). */
public enum b {
    NAME
}
