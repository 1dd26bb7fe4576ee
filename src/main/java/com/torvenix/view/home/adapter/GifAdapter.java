/*
 * Binds a list of Detail items into a staggered grid. Type-1 items are drawn as full-row native
 * ads, and every other item as a square image with an optional caption. Cell size comes from the
 * screen width, computed once in the constructor. The category passed at construction decides
 * which Detail fields supply the image and the caption. An ad row that fails to load removes
 * itself from the adapter's data list and forces a full rebind.
 */
package com.torvenix.view.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.core.lib.util.ResourceUtils;
import com.core.lib.util.ScreenUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.interjoke.gif.R;
import com.torvenix.basics.bean.BaseGifAdapter;
import com.torvenix.basics.util.DownloadHelper;
import com.torvenix.bean.resp.Detail;

/**
 * description ：
 * <ul>
 * <li>the adapter of GIF list</li>
 * </ul>
 * <br>
 */


public class GifAdapter extends BaseGifAdapter {

    /**
     * Side of each square image: a third of the screen width minus 10 dp; for example, a 1080 px
     * screen where dp2px(10) returns 30 gives 360 - 30 = 330.
     */
    private int itemWidth;
    /**
     * Read in bindDetail to choose the image URL and caption fields; a category outside the listed
     * cases loads no image and leaves the caption view as it was.
     */
    private String category;

    public GifAdapter(String category) {
        super(R.layout.item_link);
        this.category = category;
        itemWidth = ScreenUtils.getScreenWidth() / 3 - ResourceUtils.dp2px(10.0f);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The span is set on attach, when the holder's layout params exist and its layout position
        // is known.
        updateFullSpan(holder, holder.getLayoutPosition());
    }

    // Advert items (type 1) span the whole row.
    protected void updateFullSpan(RecyclerView.ViewHolder holder, int position) {
        // Positions past the data list are left untouched; the cast below requires the
        // RecyclerView to use a StaggeredGridLayoutManager.
        if (position < getData().size()) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            params.setFullSpan(1 == ((Detail) getData().get(position)).getType());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data item must be a Detail, or this cast throws.
        bindDetail(helper, (Detail) item);
    }

    protected void bindDetail(BaseViewHolder holder, final Detail detail) {
        if (detail != null) {
            switch (detail.getType()) {
                case 1:
                    holder.setVisible(R.id.av_banner, true);
                    holder.setVisible(R.id.rl_content, false);
                    ((NativeExpressAdView) holder.getView(R.id.av_banner)).loadAd(new AdRequest.Builder().build());
                    ((NativeExpressAdView) holder.getView(R.id.av_banner)).setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // On a failed load the ad item is dropped from the data and the whole
                            // list rebound, so the grid closes the gap it left.
                            getData().remove(detail);
                            notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    holder.setVisible(R.id.av_banner, false);
                    holder.setVisible(R.id.rl_content, true);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_gif);
                    // Width and height are both itemWidth, so every image cell is square.
                    imageView.getLayoutParams().width = itemWidth;
                    imageView.getLayoutParams().height = itemWidth;
                    switch (category) {
                        // These three categories show the item's URL image and use its description
                        // as the caption, hidden when the description is empty.
                        case "最新表情":
                        case "最热表情":
                        case "SPECIFIC":
                            DownloadHelper.loadImage(mContext, detail.getUrl(), imageView);
                            if (TextUtils.isEmpty(detail.getDesc())) {
                                holder.setVisible(R.id.tv_menu, false);
                            } else {
                                holder.setVisible(R.id.tv_menu, true);
                                holder.setText(R.id.tv_menu, detail.getDesc());
                            }
                            break;
                        case "表情组合":
                            // This category shows the cover image and uses the name as the caption
                            // instead.
                            DownloadHelper.loadImage(mContext, detail.getCover(), imageView);
                            if (TextUtils.isEmpty(detail.getName())) {
                                holder.setVisible(R.id.tv_menu, false);
                            } else {
                                holder.setVisible(R.id.tv_menu, true);
                                holder.setText(R.id.tv_menu, detail.getName());
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
