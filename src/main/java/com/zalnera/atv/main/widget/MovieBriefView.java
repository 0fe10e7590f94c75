/*
 * Fills a summary panel of text views from either a section record or an overview record, hiding
 * each line that has nothing to show. Construction inflates LayoutRes2.main_item_movie_brief into
 * this layout and binds the seven fields through ButterKnife, so every public method relies on
 * that having run. bindOverview sets the rating view first, because setCategoryText reads its
 * visibility to decide on a leading separator. It then reuses one StringBuilder for the category,
 * director and actor lines, and each helper clears the buffer before use.
 */
package com.zalnera.atv.main.widget;

import com.zalnera.atv.main.ViewIds;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.main.LayoutRes2;

import java.util.List;

public class MovieBriefView extends LinearLayout {

    @BindView(ViewIds.tv_douban_score)
    public TextView tv_douban_score;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(ViewIds.tv_introduce)
    public TextView tv_introduce;
    /**
     * Never given text in this class: bindSection and clearContent hide it, and bindOverview
     * leaves it as it was.
     */
    @BindView(ViewIds.tv_scope)
    public TextView tv_scope;
    @BindView(ViewIds.tv_category)
    public TextView tv_category;
    @BindView(ViewIds.tv_directors)
    public TextView tv_directors;
    @BindView(ViewIds.tv_actors)
    public TextView tv_actors;

    public MovieBriefView(Context context) {
        this(context, null);
    }

    public MovieBriefView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieBriefView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout,
     * and only then binds, since ButterKnife finds the ids among those children.
     */
    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.main_item_movie_brief, this, true);
        ButterKnife.bind(this);
    }

    /**
     * If the data or its section info is null, this returns without touching any view, so earlier
     * content stays. Otherwise it shows the title and shows the description only when non-empty.
     * It puts the fixed text 体育 in the directors line and hides actors, scope, rating and
     * category.
     */
    public void bindSection(DetailInfoBean detailInfoBean, String descInfo) {
        // 标题
        DetailInfoBean.DataBean dataBean = detailInfoBean.getData();
        if (dataBean == null) {
            return;
        }
        DetailInfoBean.DataBean.SectionInfoBean sectionInfoBean = dataBean.getSectionInfo();
        if (sectionInfoBean == null) {
            return;
        }

        String title = sectionInfoBean.getTitle();
        tv_title.setText(title);
        tv_title.setVisibility(VISIBLE);

        if (TextUtils.isEmpty(descInfo)) {
            tv_introduce.setVisibility(GONE);
        } else {
            tv_introduce.setVisibility(VISIBLE);
            tv_introduce.setText(descInfo);
        }

        // 导演
        tv_directors.setVisibility(VISIBLE);
        tv_directors.setText("体育");
        // 演员
        tv_actors.setVisibility(GONE);
        tv_scope.setVisibility(GONE);
        tv_douban_score.setVisibility(GONE);
        tv_category.setVisibility(GONE);
    }

    /**
     * The record must be non-null, since its getters are called directly. The title is shown even
     * when its text is empty, and the description is hidden when empty.
     */
    public void bindOverview(DetailOverviewBean overviewBean, String descInfo) {
        // Must run before setCategoryText, which checks whether the rating view is visible.
        setDoubanScoreView(overviewBean);
        StringBuilder categoryBuilder = new StringBuilder(50); // 用于拼接tv category
        // 标题
        tv_title.setText(overviewBean.getTitle());
        tv_title.setVisibility(VISIBLE);

        // 简介: 过滤空数据
        if (TextUtils.isEmpty(descInfo)) {
            tv_introduce.setVisibility(GONE);
        } else {
            tv_introduce.setVisibility(VISIBLE);
            tv_introduce.setText(descInfo);
        }
        // 分类 (同时拼接 起始年份 | 国家 | 标签)
        setCategoryText(categoryBuilder, overviewBean);
        // 导演
        setDirectorsText(categoryBuilder, overviewBean);
        // 演员
        setActorsText(categoryBuilder, overviewBean);
    }

    /**
     * Empties and hides every view; setTitle or a bind call brings views back.
     */
    public void clearContent() {
        // 标题
        tv_title.setText("");
        tv_title.setVisibility(GONE);
        // 简介
        tv_introduce.setText("");
        tv_introduce.setVisibility(GONE);
        // 评分
        tv_scope.setText("");
        tv_scope.setVisibility(GONE);
        // 豆瓣评分
        tv_douban_score.setText("");
        tv_douban_score.setVisibility(GONE);
        // 分类
        tv_category.setText("");
        tv_category.setVisibility(GONE);
        // 导演
        tv_directors.setText("");
        tv_directors.setVisibility(GONE);
        // 演员
        tv_actors.setText("");
        tv_actors.setVisibility(GONE);
    }

    /**
     * Joins optional pieces with ' | '. Example: with the rating visible, year Y, area A and
     * catalogue title T, the text is ' | Y | A | T'. The catalogue title is added only when
     * non-empty and different from the area, so an equal area and title appear once.
     */
    private void setCategoryText(StringBuilder categoryBuilder, DetailOverviewBean detailResult) {
        categoryBuilder.delete(0, categoryBuilder.length());
        if (tv_douban_score.getVisibility() == VISIBLE) {
            categoryBuilder.append(" | ");
        }
        if (!TextUtils.isEmpty(detailResult.getYear())) {
            categoryBuilder.append(detailResult.getYear());
            categoryBuilder.append(" | ");
        }

        // Starts as the empty string so equals is never called on null; with no area, a non-empty
        // catalogue title is still appended.
        String area = "";
        if (!TextUtils.isEmpty(detailResult.getArea())) {
            area = detailResult.getArea();
            categoryBuilder.append(area);
        }
        if (!area.equals(detailResult.getBppCataTitle()) && !TextUtils.isEmpty(detailResult.getBppCataTitle())) {
            categoryBuilder.append(" | ");
            categoryBuilder.append(detailResult.getBppCataTitle());
        }

        // The category view is shown when there is text and hidden otherwise.
        tv_category.setText(categoryBuilder.toString());
        tv_category.setVisibility(categoryBuilder.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * The prefix depends on the record type: 4 gives 主持人, 3 gives 监督, and any other type keeps 导演.
     * Names are joined with ', ' after two leading spaces, and null entries and empty titles are
     * skipped.
     */
    private void setDirectorsText(StringBuilder directorBuilder, DetailOverviewBean detailResult) {

        String directPrefix = "导演:";
        switch (detailResult.getType()) {
            case 4: {
                directPrefix = "主持人:";
                break;
            }
            case 3: {
                directPrefix = "监督:";
                break;
            }
        }

        directorBuilder.delete(0, directorBuilder.length());
        List<ActorsBean> directors = detailResult.getDirectors();
        if (directors != null && directors.size() > 0) {
            directorBuilder.append("  ");
            for (ActorsBean actorBean : directors) {
                if (actorBean == null || TextUtils.isEmpty(actorBean.getTitle())) {
                    continue;
                }
                directorBuilder.append(actorBean.getTitle());
                directorBuilder.append(", ");
            }
            // Drops the last two characters. Example: names A and B give '  A, B, ', which becomes
            // '  A, B'. If every entry was skipped, only the two leading spaces remain; they are
            // removed here and the view is hidden below.
            int cutLength = directorBuilder.length() - 2;
            if (cutLength >= 0 && directorBuilder.length() > 0) {
                directorBuilder.delete(cutLength, directorBuilder.length());
            }

        }

        if (directorBuilder.length() > 0) {
            directorBuilder.insert(0, directPrefix);
            String directs = directorBuilder.toString();
            tv_directors.setText(directs);
            tv_directors.setVisibility(VISIBLE);
        } else {
            tv_directors.setVisibility(GONE);
        }

    }

    /**
     * Same procedure as setDirectorsText, with prefix 声优 for type 3 and 主演 for every other type.
     */
    private void setActorsText(StringBuilder actorsBuilder, DetailOverviewBean detailResult) {
        String mainActPrefix = detailResult.getType() != 3 ?
                "主演:" : "声优:";
        actorsBuilder.delete(0, actorsBuilder.length());
        List<ActorsBean> actors = detailResult.getActors();
        if (actors != null && actors.size() > 0) {
            actorsBuilder.append("  ");
            for (ActorsBean actorBean : actors) {
                if (actorBean == null || TextUtils.isEmpty(actorBean.getTitle())) {
                    continue;
                }
                actorsBuilder.append(actorBean.getTitle());
                actorsBuilder.append(", ");
            }
            int cutLength = actorsBuilder.length() - 2;
            if (cutLength >= 0 && actorsBuilder.length() > 0) {
                actorsBuilder.delete(cutLength, actorsBuilder.length());
            }

        }

        if (actorsBuilder.length() > 0) {
            actorsBuilder.insert(0, mainActPrefix);
            String directs = actorsBuilder.toString();
            tv_actors.setText(directs);
            tv_actors.setVisibility(VISIBLE);
        } else {
            tv_actors.setVisibility(GONE);
        }

    }

    /**
     * Unlike bindOverview, this leaves the current title in place when given null or empty text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }
    }

    /**
     * A missing or unparsable mark falls back to 0 and hides the view just as a zero does. With
     * the global score switch off, the view is hidden whatever the mark. The shown text uses the
     * original mark string.
     */
    private void setDoubanScoreView(DetailOverviewBean detailResult) {
        String mark = detailResult.getMark();
        float markNum = NumberUtils.parseFloatOr(mark, 0f);
        if (BaseApplication.scoreSwitch) {
            if (markNum == 0) {
                tv_douban_score.setVisibility(GONE);
            } else {
                tv_douban_score.setVisibility(VISIBLE);
                tv_douban_score.setText("评分" + mark);
            }
        } else {
            tv_douban_score.setVisibility(GONE);
        }
    }

}
