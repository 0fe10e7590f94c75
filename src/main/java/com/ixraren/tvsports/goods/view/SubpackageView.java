/*
 * Shows up to four named sub-products of a package under one description, staying invisible until
 * showSubpackages runs. With one product or none, only a single description is shown. With more,
 * products without a description become equal-width cards in a row, and one product with a
 * description goes into a separate second part beside its text. The card width is split from a
 * fixed total width scaled by SizeUtil.
 */
package com.ixraren.tvsports.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.goods.model.ProductDisplayBean;

import java.util.ArrayList;
import java.util.List;

public class SubpackageView extends LinearLayout {
    private Context context;
    private LinearLayout partOne;
    private View split;
    private LinearLayout partTwo;
    private LinearLayout cardPart;
    private TextView description1;
    private TextView description2;

    public SubpackageView(Context context) {
        this(context, null);
    }

    public SubpackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubpackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setupView(context);
    }

    private void setupView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.subpackage_view, this, true);
        partOne = (LinearLayout) findViewById(R.id.subpackage_part_one);
        split = findViewById(R.id.subpackage_split);
        partTwo = (LinearLayout) findViewById(R.id.subpackage_part_two);
        cardPart = (LinearLayout) findViewById(R.id.subpackage_card_part);
        description1 = (TextView) findViewById(R.id.subpackage_description1);
        description2 = (TextView) findViewById(R.id.subpackage_description2);
        // 初始状态隐藏
        setVisibility(INVISIBLE);
    }

    public void showSubpackages(List<ProductDisplayBean.SubProduct> subProducts, String mainDescription) {
        if (context != null) {
            List<ProductDisplayBean.SubProduct> packages = new ArrayList<>();
            int combinedCount = 0;
            int count = 0;

            if (null != subProducts) {
                for (ProductDisplayBean.SubProduct detail : subProducts) {
                    // The size check runs before each add, so at most four products are kept, and
                    // products with an empty name are skipped. combinedCount counts kept products
                    // with no description; those go into the shared card row.
                    if (packages.size() > 3) {  // 最多显示4个
                        break;
                    }

                    if (!TextUtils.isEmpty(detail.getProductName())) {
                        packages.add(detail);

                        if (TextUtils.isEmpty(detail.getDescription())) {
                            combinedCount++;
                        }
                    }
                }

                count = packages.size();
            }

            if (count <= 1) {
                // mainDescription wins when it is non-empty, else the single product's description
                // is used. With no products and an empty main description, the empty text is
                // shown.
                String description = mainDescription;
                if (!TextUtils.isEmpty(mainDescription)) {
                    description = mainDescription;
                } else {
                    if (count == 1) {
                        description = packages.get(0).getDescription();
                    }
                }

                setSubpackagePartOneLayoutParams(LayoutParams.MATCH_PARENT);

                cardPart.setVisibility(GONE);
                description1.setVisibility(VISIBLE);
                partTwo.setVisibility(GONE);
                split.setVisibility(GONE);

                description1.setText(description);
            } else {
                // Splits the total width minus 12-unit gaps evenly. For three cards, in unscaled
                // units, (1032 − 2 × 12) / 3 = 336, and the name width is 336 − 80 = 256. Four
                // cards keep the name's layout width, marked by -1.
                int cardWidth = (SizeUtil.getInstance(context).scaleSize(1032) - SizeUtil.getInstance(context).scaleSize(12) * (count - 1)) / count;
                int nameWidth = -1;
                if (count >= 4) {
                    nameWidth = -1;
                } else {
                    nameWidth = cardWidth - SizeUtil.getInstance(context).scaleSize(80);
                }
                // Cards are numbered from 0 for margins only when at least two share the row;
                // otherwise id stays -1 and no margins are added.
                int id = -1;
                if (combinedCount > 1) {
                    id = 0;
                }

                setSubpackagePartOneLayoutParams(LayoutParams.WRAP_CONTENT);

                partTwo.setVisibility(GONE);
                split.setVisibility(GONE);
                cardPart.setVisibility(VISIBLE);
                cardPart.removeAllViews();

                for (ProductDisplayBean.SubProduct detail : packages) {
                    if (!TextUtils.isEmpty(detail.getDescription())) {
                        partTwo.setVisibility(VISIBLE);
                        split.setVisibility(VISIBLE);
                        // Any view with that id is removed before the new card is inserted at
                        // index 0. So if several products have descriptions, the part and
                        // description2 end up showing the last one.
                        View divider = partTwo.findViewById(R.id.subpackage_card_content);
                        if (null != divider) {
                            partTwo.removeView(divider);
                        }
                        partTwo.addView(createCardView(context, detail, cardWidth, nameWidth, -1, 0), 0);
                        description2.setText(detail.getDescription());
                    } else {
                        cardPart.addView(createCardView(context, detail, cardWidth, nameWidth, id, combinedCount));

                        if (TextUtils.isEmpty(detail.getDescription())) {
                            description1.setText(mainDescription);
                        } else {
                            description1.setText(detail.getDescription());
                        }

                        if (id != -1) {
                            id++;
                        }
                    }
                }

                // With every product in the second part, the row is empty and no divider is
                // needed.
                if (cardPart.getChildCount() == 0) {
                    split.setVisibility(GONE);
                }
            }

            setVisibility(VISIBLE);
        }
    }

    private void setSubpackagePartOneLayoutParams(int width) {
        LayoutParams layoutParams = (LayoutParams) partOne.getLayoutParams();
        layoutParams.width = width;
        partOne.setLayoutParams(layoutParams);
    }

    private View createCardView(Context context, ProductDisplayBean.SubProduct detail, int width, int nameWidth, int id, int combinedCount) {
        View view = LayoutInflater.from(context).inflate(R.layout.subpackage_card_view, null, false);
        SizeUtil.getInstance(context).scaleView(view);

        TextView productName = (TextView) view.findViewById(R.id.subpackage_card_product_name);
        TextView price = (TextView) view.findViewById(R.id.subpackage_card_price);
        TextView originPrice = (TextView) view.findViewById(R.id.subpackage_card_origin_price);

        // setFlags replaces all paint flags, which clears anti-aliasing, so it is turned back on
        // straight after.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originPrice.getPaint().setAntiAlias(true);

        productName.setText(detail.getProductName());
        price.setText(detail.getPrice());
        originPrice.setText("原价" + detail.getOriginPrice() + "元");

        // Sets only the width of existing params. A new 24-unit-high pair is made only when the
        // name view has none.
        if (nameWidth != -1) {
            ViewGroup.LayoutParams layoutParams = productName.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = nameWidth;
            } else {
                layoutParams = new LinearLayout.LayoutParams(nameWidth, SizeUtil.getInstance(context).scaleSize(24));
            }
            productName.setLayoutParams(layoutParams);
        }

        // Margins total 12 between neighbours: the first card has 6 on the right, middle cards 6
        // on both sides, and the last card 6 on the left.
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(width, SizeUtil.getInstance(context).scaleSize(72));
        if (id != -1) {
            if (id == 0) {
                cardLayoutParams.rightMargin = SizeUtil.getInstance(this.context).scaleSize(6);
            } else if (id > 0 && id < combinedCount - 1) {
                cardLayoutParams.leftMargin = SizeUtil.getInstance(this.context).scaleSize(6);
                cardLayoutParams.rightMargin = SizeUtil.getInstance(this.context).scaleSize(6);
            } else if (id == combinedCount - 1) {
                cardLayoutParams.leftMargin = SizeUtil.getInstance(this.context).scaleSize(6);
            }
        }
        view.setLayoutParams(cardLayoutParams);

        return view;
    }
}
