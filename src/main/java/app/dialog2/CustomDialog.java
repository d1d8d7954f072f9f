/*
 * Dialog base class whose constructors both run init, which by default applies the black theme
 * from TemplateManager to the window's decor view.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.drabetro.cloud.base.TemplateManager;

public class CustomDialog extends Dialog
{
    public CustomDialog(Context paramContext)
    {
        super(paramContext);
        init();
    }

    public CustomDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        init();
    }

    protected void applyBlackTheme()
    {
        TemplateManager.setBlackTheme(getWindow().getDecorView());
    }

    protected void init()
    {
        applyBlackTheme();
    }
}
