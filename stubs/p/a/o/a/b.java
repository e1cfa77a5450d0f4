// Stand-in for the file picker's SortingTypes (droidninja, minified p.a.o.a.b).
package p.a.o.a;

public enum b {
    NAME
}
