/*
 * Opens named resources as buffered streams resolved against the pinyin4j ResourceHelper class,
 * which is looked up by name once and kept in a static field.
 */
package app.pinyin;

import java.io.BufferedInputStream;

class ResourceLoader
{
    static Class cachedHelperClass;

    // Resources are resolved relative to the lazily loaded ResourceHelper class.
    static BufferedInputStream openResourceStream(String paramString)
    {
        Class localClass = cachedHelperClass;
        if (localClass == null)
        {
            try
            {
                localClass = Class.forName("net.sourceforge.pinyin4j.ResourceHelper");
            }
            catch (ClassNotFoundException localClassNotFoundException)
            {
                // A missing helper class surfaces as an Error carrying the lookup's message rather
                // than as a checked exception.
                throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
            }
            cachedHelperClass = localClass;
        }
        return new BufferedInputStream(localClass.getResourceAsStream(paramString));
    }
}
