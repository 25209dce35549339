/*
 * Feeds a RecyclerView with news rows followed by one footer row that shows loading state. Callers
 * fill the list with refresh or addData, which also set whether the footer shows loading text.
 * They then drive the footer's animation through loading, stopLoading and showCompleteLoading,
 * which all reach the footer holder at adapter position newslist.size(). Binding a news row pulls
 * plain text out of HTML-bearing fields with Jsoup, loads the first image against the img_base_url
 * resource, and picks the title color from the night-mode preference. Row clicks go to the
 * NewsCallBack given to setCallBack, carrying the NewsItemData stored in the view's tag.
 */
package com.weldenia.jubao.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.NewsItemData;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.ui.constants.Constants;
import com.weldenia.jubao.ui.util.HtmlUtil;
import com.weldenia.jubao.ui.viewholder.ItemLoadMoreViewHolder;
import com.weldenia.jubao.ui.viewholder.ItemNewsOnlyTitleViewHolder;
import com.weldenia.jubao.ui.viewholder.ItemNewsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Picks the footer text on its next bind: true shows the loading string, false shows empty
     * text. It is written by refresh, addData and showCompleteLoading.
     */
    private boolean isShowLoadMore = false;
    /**
     * The adapter's own list of rows; refresh and addData copy elements in with addAll, so the
     * caller's list can change afterwards without touching this one. Its size is also the footer's
     * adapter position.
     */
    private List<NewsItemData> newslist;
    private NewsCallBack callBack;
    private Map<String, String> map ;
    /**
     * Read only when the footer binds, and only together with a list of more than one item, to
     * start the loading animation.
     */
    private boolean isShowLoad = true;//是否显示loading

    public NewsListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        newslist = new ArrayList<NewsItemData>();
        map = new HashMap<String, String>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("tag", "onCreateViewHolder");
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        // The layout follows the type from getItemViewType; any type other than the two news types
        // gets the load-more footer.
        if (viewType == Constants.TYPE_NEWS_IMAGE) {
            view = inflater.inflate(R.layout.item_news_list, parent, false);
            viewHolder = new ItemNewsViewHolder(view, mContext);
        } else if (viewType == Constants.TYPE_NEWS_TEXT) {
            view = inflater.inflate(R.layout.item_news_only_title, parent, false);
            viewHolder = new ItemNewsOnlyTitleViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_load_more, parent, false);
            viewHolder = new ItemLoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("tag", "onBindViewHolder=" + position);

        if (getItemViewType(position) == Constants.TYPE_NEWS_IMAGE) {
            ((ItemNewsViewHolder) holder).view.setTag(newslist.get(position));
            NewsItemData itemData = newslist.get(position);
            if (itemData.getTitle() != null) {
                // Titles may carry HTML: the text of the first font element wins when it is
                // non-empty, otherwise the raw string is shown. For example "<font
                // color=red>Rain</font>" shows "Rain", while plain "Rain" is shown as is.
                Document doc = Jsoup.parse(itemData.getTitle());
                Element element = null;
                // first() returns null when there is no font element, which sends the code to the
                // raw-string branch.
                if (doc != null && doc.select("font") != null) {
                    element = doc.select("font").first();
                }
                String title = null;
                if (element != null && element.text() != null && !element.text().equals("")) {
                    title = element.text();
                } else {
                    title = itemData.getTitle();
                }
                if (title != null) {
                    title = title.trim();
                }

                ((ItemNewsViewHolder) holder).titleText.setText(title);
            }

            // The date and the source (ly) below follow the same font-or-raw rule as the title.
            if (itemData.getPubDate() != null) {
                Document doc = Jsoup.parse(itemData.getPubDate());
                Element element = null;
                if (doc != null && doc.select("font") != null) {
                    element = doc.select("font").first();
                }
                String date = null;
                if (element != null && element.text() != null && !element.text().equals("")) {
                    date = element.text();
                } else {
                    date = itemData.getPubDate();
                }
                if (date != null) {
                    ((ItemNewsViewHolder) holder).dateText.setText(date.trim());
                }
            }

            if (itemData.getLy() != null) {
                Document doc = Jsoup.parse(itemData.getLy());
                Element element = null;
                if (doc != null) {
                    element = doc.select("font").first();
                }
                String ly = null;
                if (element != null && element.text() != null && !element.text().equals("")) {
                    ly = element.text();
                } else {
                    ly = itemData.getLy();
                }
                if (ly != null) {
                    // The source text, like the title and date, is only trimmed.
                    ly = ly.trim();
                }
                ((ItemNewsViewHolder) holder).sourceText.setText(ly);
            }

            // Every branch sets the image visibility because holders are recycled; without the
            // GONE cases, a row with no image would keep showing the picture of the item it last
            // displayed.
            if (itemData.getBiaotitu() != null && !itemData.getBiaotitu().equals("")) {
                // Only the first image path found in biaotitu is used, appended to the base URL
                // string resource.
                String[] strings = HtmlUtil.getImgs(itemData.getBiaotitu());
                if (strings != null && strings.length > 0) {
                    ((ItemNewsViewHolder) holder).newsImg.setImageURI(Uri.parse(mContext.getResources().getString(R.string.img_base_url) + strings[0]));
                    ((ItemNewsViewHolder) holder).newsImg.setVisibility(View.VISIBLE);
                } else {
                    ((ItemNewsViewHolder) holder).newsImg.setVisibility(View.GONE);
                }
            } else {
                ((ItemNewsViewHolder) holder).newsImg.setVisibility(View.GONE);
            }

            //夜间模式
            if (NightSharePreferences.getNightState(mContext)) {
                ((ItemNewsViewHolder) holder).titleText.setTextColor(mContext
                        .getResources().getColor(R.color.text_back_write));
            } else {
                ((ItemNewsViewHolder) holder).titleText
                        .setTextColor(mContext.getResources().getColor(
                                R.color.text_back_black));
            }


        } else if (getItemViewType(position) == Constants.TYPE_NEWS_TEXT) {
            ((ItemNewsOnlyTitleViewHolder) holder).update(newslist.get(position));
        } else {
            // Footer branch: the text follows isShowLoadMore as last set by the caller.
            if (isShowLoadMore) {
                ((ItemLoadMoreViewHolder) holder).setLoadText(mContext.getString(R.string.text_loading));
            } else {
                ((ItemLoadMoreViewHolder) holder).setLoadText("");
            }

            // The animation is started only with at least two news items and while showLoad has
            // not turned it off; with an empty or one-item list it is not started here.
            if(newslist.size()>1 && isShowLoad){
                ((ItemLoadMoreViewHolder) holder).loading();
            }
        }

        // News rows get fresh listeners on each bind, while the footer gets none, so tapping it
        // does nothing here. Both listeners read the item from the clicked view's tag and do
        // nothing when no callback is set or the tag is null.
        if (getItemViewType(position) != Constants.TYPE_NEWS_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null && v.getTag() != null) {
                        callBack.onClick(v, (NewsItemData) v.getTag());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callBack != null && v.getTag() != null) {
                        callBack.onLongClick(v);
                    }
                    // The long click counts as consumed even when no callback runs, so no ordinary
                    // click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer alone.
        return newslist.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, equal to the list size, is the footer; every other position is an
        // image news row. With three items, positions 0 to 2 are news and 3 is the footer.
        return position == newslist.size() ? Constants.TYPE_NEWS_MORE : Constants.TYPE_NEWS_IMAGE;
    }

    @Override
    public void onClick(View view) {
        // Forwards a click on a view tagged with its NewsItemData; a view without a tag, or a
        // missing callback, is ignored.
        if (callBack != null && view.getTag() != null) {
            callBack.onClick(view, (NewsItemData) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (callBack != null) {
            callBack.onLongClick(v);
        }
        return true;
    }

    public void setCallBack(NewsCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces all rows and rebinds everything, including the footer, so the new isShowLoadMore
     * shows on screen.
     */
    public void refresh(List<NewsItemData> list, boolean isShowLoadMore) {
        this.isShowLoadMore = isShowLoadMore;
        newslist.clear();
        newslist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but leaves the footer row and both loading flags unchanged.
     */
    public void clearAll(){
        newslist.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, which moves the footer to the new list size; the whole set
     * is rebound rather than only the added range.
     */
    public void addData(List<NewsItemData> list, boolean isShowLoadMore) {
        this.isShowLoadMore = isShowLoadMore;
        newslist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Starts the footer animation directly on its holder. findViewHolderForAdapterPosition returns
     * null when the footer is not laid out, for example while scrolled off screen, and then only a
     * log line is written; this call leaves nothing for a later bind to pick up.
     */
    public void loading(RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewholder =
                recyclerView.findViewHolderForAdapterPosition(newslist.size());
        if (viewholder != null) {
            Log.e("tag", "loading is not null");
            ItemLoadMoreViewHolder holder = (ItemLoadMoreViewHolder) viewholder;
            holder.loading();
        } else {
            Log.e("tag", "loading is  null");
        }
    }

    /**
     * Clears the flag so a later bind shows empty footer text. The visible footer, if any, is
     * told to stop loading.
     */
    public void showCompleteLoading(RecyclerView recyclerView){
        isShowLoadMore = false;
        RecyclerView.ViewHolder viewholder =
                recyclerView.findViewHolderForAdapterPosition(newslist.size());
        if (viewholder != null) {
            Log.e("tag", "loading is not null");
            ItemLoadMoreViewHolder holder = (ItemLoadMoreViewHolder) viewholder;
            holder.stopLoading();
        } else {
            Log.e("tag", "loading is  null");
        }
    }

    /**
     * Same lookup as loading, but it stops the animation and leaves isShowLoadMore as it is, so
     * the footer text on the next bind does not change.
     */
    public void stopLoading(RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewholder =
                recyclerView.findViewHolderForAdapterPosition(newslist.size());
        if (viewholder != null) {
            Log.e("tag", "loading is not null");
            ItemLoadMoreViewHolder holder = (ItemLoadMoreViewHolder) viewholder;
            holder.stopLoading();
        } else {
            Log.e("tag", "loading is  null");
        }
    }

    /**
     * Only stores the flag; nothing is rebound, so it takes effect the next time the footer binds.
     */
    public void showLoad(boolean showLoad){
        isShowLoad = showLoad;
    }

    /**
     * Implemented by the screen that owns the list; onClick receives the tapped item, while
     * onLongClick receives only the view.
     */
    public interface NewsCallBack {
        void onClick(View view, NewsItemData data);

        void onLongClick(View view);
    }


    /**
     * @Description: 去除空格
     * @return: String
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern removes every whitespace character, since \s also covers tab, return and
            // newline: " a b\n" becomes "ab". A null input gives the empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
