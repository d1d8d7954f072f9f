/*
 * Pager variant of ConsultPagerFragment that puts a ConsultIndicatorView of up to three titles in
 * place of a tab strip and keeps the indicator and the view pager in step in both directions.
 */
package app.consult;

import android.view.View;
import android.widget.RelativeLayout;

import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.ConsultIndicatorView;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ConsultIndicatorFragment extends ConsultPagerFragment implements ConsultIndicatorView.OnChangeTabListener {

    protected RelativeLayout leftLayout;
    protected RelativeLayout rightLayout;
    protected RelativeLayout centerLayout;
    protected ConsultIndicatorView indicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_container_five;
    }

    @Override
    protected void setupViews(View view, List<ConsultAreaItemEntity> areaItems) {
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        centerLayout = (RelativeLayout) view.findViewById(R.id.rl_center);
        indicatorView = (ConsultIndicatorView) view.findViewById(R.id.indicator);
        indicatorView.setOnChangeTabListener(this);
        // A third title appears only when forced questions are on and more than two tab items
        // exist; otherwise the indicator shows the first two names.
        if (areaListEntity.isIs_force()) {
            if (areaItems.size() > 2)
                indicatorView.setTabTitles(areaItems.get(0).getName(), areaItems.get(1).getName(), areaItems.get(2).getName());
            else
                indicatorView.setTabTitles(areaItems.get(0).getName(), areaItems.get(1).getName(), null);
        } else {
            indicatorView.setTabTitles(areaItems.get(0).getName(), areaItems.get(1).getName(), null);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Hides consultTab whenever a page is selected, then moves the indicator to match.
        consultTab.setVisibility(View.GONE);
        indicatorView.setCurrentTab(position);
    }

    @Override
    public void onChangeTab(int index) {
        // Indicator taps move the pager to the same index.
        viewPager.setCurrentItem(index);
    }
}
