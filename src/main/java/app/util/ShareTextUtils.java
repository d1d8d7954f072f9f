package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.wondertek.cj_yun.R;

import java.util.List;

public class ShareTextUtils {
    /**
     * 生成底部内容
     * @param content
     * @return
     */
    public static String buildShareText(Context context, List<String> content){
        if(content == null || content.size() == 0){
            return "";
        }
        String str = "";
        // One name gets a full-width comma before the reproduction notice. Several names are
        // joined with 、 and the notice starts on a new line, so [A, B] gives "A、B", then
        // client_original, a newline and the notice.
        if(content.size() == 1){
            str += content.get(0) + context.getResources().getString(R.string.client_original) +
                    "，" + context.getResources().getString(R.string.unauthorized_reproduction_is_not_allowed);
        }else{
            for(int i = 0; i < content.size(); i ++){
                str += content.get(i);
                if(i != content.size() - 1){
                    str += "、";
                }
            }
            str += context.getResources().getString(R.string.client_original) + "\n" +
                    context.getResources().getString(R.string.unauthorized_reproduction_is_not_allowed);
        }
        return str;
    }

    public static boolean isWeChatInstalled(Context context){
        boolean installed = false;
        // Flag 0 asks only for basic package info; the scan stops at the first match and returns
        // false when the list is null or nothing matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null) {
            return false;
        }else{
            for(int i  = 0; i < packageInfos.size(); i++){
                if(packageInfos.get(i).packageName.equals("com.tencent.mm")){
                    installed = true;
                    break;
                }
            }
        }

        return installed;
    }
}
