/*
 * Extends RecyclerView so extra views can be shown before and after an adapter's items. setAdapter
 * wraps the given adapter in a HeaderFooterAdapter, but only if header or footer items exist at
 * that moment. The wrapper orders positions as headers, then the wrapped items, then footers, and
 * puts each extra view inside a LinearLayout container holder. It reads the view's own header and
 * footer lists by reference, so items must be added before setAdapter is called for wrapping to
 * happen. containsView reports whether a view sits anywhere below this RecyclerView.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TVRecycleView extends RecyclerView {
    public TVRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public TVRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Nothing here adds to these lists; setAdapter only checks whether either one is non-empty,
     * and the wrapper reads them by reference.
     */
    ArrayList<ExtraItem> headerItems = new ArrayList<>();
    ArrayList<ExtraItem> footerItems = new ArrayList<>();

    public abstract class TypedAdapter<VH extends ViewHolder> extends Adapter<VH> {


    }


    /**
     * Header and footer rows use view types -1 and -2, so the wrapped adapter must not use those
     * values, or its rows would get empty containers.
     */
    public class HeaderFooterAdapter extends TypedAdapter {

        private final ArrayList<ExtraItem> headerItems;
        private final ArrayList<ExtraItem> footerItems;
        private final Adapter wrappedAdapter;

        public HeaderFooterAdapter(@NonNull ArrayList<ExtraItem> headerItems, @NonNull ArrayList<ExtraItem> footerItems, Adapter wrappedAdapter) {
            this.headerItems = headerItems;
            this.footerItems = footerItems;
            this.wrappedAdapter = wrappedAdapter;
        }

        /**
         * 创建一个容器
         */
        @NonNull
        private ViewHolder createContainer() {
            //创建一个容器
            final LinearLayout container = new LinearLayout(getContext());
            // Containers span the parent's width and wrap their height, matching the layout params
            // given to each injected view.
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ContainerViewHolder(container);
        }

        /**
         * The observer is registered on the wrapped adapter too, so change notifications from that
         * adapter also reach the RecyclerView.
         */
        @Override
        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerAdapterDataObserver(observer);
            }
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(observer);
            }
        }

        private class ContainerViewHolder extends ViewHolder {
            public LinearLayout container;

            public ContainerViewHolder(@NonNull LinearLayout container) {
                super(container);
                this.container = container;
            }

            /**
             * 给容器注入需要得到view
             */
            public void bind(ExtraItem extraItem) {
                final View view = extraItem.view;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A view can have only one parent, and adding one that still has a parent throws.
                // So the view is first removed from wherever it sits, including another container.
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    //在加入新的父亲前需要脱离旧的父亲
                    ((ViewGroup) (view.getParent())).removeView(view);
                }
                container.addView(view, layoutParams);
                // focusable comes from the item, so a header or footer can be made reachable or
                // unreachable by focus.
                view.setFocusable(extraItem.focusable);
            }


        }

        /**
         * 返回顶部的数量
         */
        public int headerCount() {
            return headerItems.size();
        }

        /**
         * 返回底部的数量
         */
        public int footerCount() {
            return footerItems.size();
        }

        @Override
        public int getItemCount() {
            //获得当前的总数 头部+底部+面板数量
            int wrappedItemCount = 0;
            if (wrappedAdapter != null) {
                // With no wrapped adapter, only headers and footers are counted.
                wrappedItemCount = headerCount() + wrappedAdapter.getItemCount() + footerCount();
            } else {
                wrappedItemCount = headerCount() + footerCount();
            }
            return wrappedItemCount;
        }

        /**
         * Example: with 2 headers, 5 wrapped items and 1 footer, getItemCount is 8. Position 1 is
         * a header, position 4 is wrapped position 2, and position 7 is footer index 7 - 2 - 5 =
         * 0.
         */
        @Override
        public int getItemViewType(int position) {

            final int headersCount = headerCount();
            if (position < headersCount) {
                return -1;//负值为头部
            }
            // A position past the headers but inside the wrapped range takes the wrapped type; any
            // position after that range is a footer.
            if (wrappedAdapter != null && ((position - headersCount) < wrappedAdapter.getItemCount())) {
                //获得内容的type
                return wrappedAdapter.getItemViewType(position - headersCount);
            }
            return -2;//负值为底部
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            final int itemViewType = getItemViewType(position);

            if (itemViewType == -1) {
                //如果是头部
                final ExtraItem extraItem = headerItems.get(position);
                if (holder instanceof ContainerViewHolder) {
                    ((ContainerViewHolder) holder).bind(extraItem);
                }

                return;
            }

            int wrappedItemCount = 0;
            if (wrappedAdapter != null) {
                //如果是容器的item，其需要减去头部的部分
                wrappedItemCount = wrappedAdapter.getItemCount();
                // This guard keeps footer positions from reaching the wrapped adapter.
                if (position - headerCount() < wrappedItemCount) {
                    //调用内部的
                    wrappedAdapter.onBindViewHolder(holder, position - headerCount());
                }
            }

            if (getItemViewType(position) == -2) {
                //如果是底部的类型
                final int i = position - headerCount() - wrappedItemCount;
                final ExtraItem extraItem = footerItems.get(i);
                if (holder instanceof ContainerViewHolder) {
                    ((ContainerViewHolder) holder).bind(extraItem);
                }

                return;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header and footer types always get a fresh container. Other types go to the wrapped
            // adapter, or become a container when there is no wrapped adapter.
            if (viewType == -1 || viewType == -2) {
                return createContainer();
            } else if (wrappedAdapter != null) {
                //调用内部的
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
            return createContainer();
        }

    }

    public class ExtraItem {
        public View view;
        public boolean focusable;
    }

    private void wrapAdapter(Adapter adapter) {

        final HeaderFooterAdapter wrapper = new HeaderFooterAdapter(headerItems, footerItems, adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // With both lists empty, the adapter is set unwrapped, so positions map one to one onto
        // it.
        if (headerItems.size() > 0 || footerItems.size() > 0) {
            wrapAdapter(adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    public boolean containsView(View view) {
        if (view == null) {
            return false;
        }
        ViewParent parent;
        parent = view.getParent();
        // The walk stops at this view, at null, or at a parent that is not a View, such as the
        // window root; only reaching this view returns true. Passing this view itself returns
        // false, since the walk starts at its parent.
        while (parent != null && parent != this && parent instanceof View) {
            parent = (parent).getParent();
        }
        return parent != null && parent == this;
    }
}
