package util;

public class ObjectDescriber {
    /**
     * Appends the simple class name of the object, an opening brace and its identity hash in hex,
     * or "null" when there is no object.
     */
    public static void describe(Object e, StringBuilder ret) {
        if (e == null) {
            ret.append("null");
        } else {
            String name = e.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part of the full name after the
            // last '.' (char 46) is used, e.g. app.Foo$1 becomes Foo$1.
            if (name.length() <= 0) {
                name = e.getClass().getName();
                int end = name.lastIndexOf(46);
                if (end > 0) {
                    name = name.substring(end + 1);
                }
            }

            ret.append(name);
            ret.append('{');
            ret.append(Integer.toHexString(System.identityHashCode(e)));
        }
    }
}
