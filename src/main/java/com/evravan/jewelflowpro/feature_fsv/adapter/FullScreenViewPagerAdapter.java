/*
 * Turns a list of media names into pager pages. Each page is a FrameLayout filled at bind time
 * with a Glide-loaded image or a VideoView; an empty list gives a single page showing a fixed
 * drawable. URLs join a folder, from changePath or else the cdn setting, with each name. Bound
 * videos are kept by position in players, so the host controls playback through onPageChange,
 * onResume, onPause and releaseAllPlayer.
 */
package com.evravan.jewelflowpro.feature_fsv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_other.ZoomImage;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.helper_classes.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of the full-screen view's image pager: one image (or video) a page, or the one
 * drawable given. Image paths are the cdn's unless changePath gives the folders; a tap opens the
 * images in ZoomImage. Videos play on their own page and stop when it is left.
 */
public class FullScreenViewPagerAdapter extends RecyclerView.Adapter<FullScreenViewPagerAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<String> imageNames;
    /**
     * 0 for the list constructor, and used only when imageNames is empty.
     */
    private final int drawableRes;
    /**
     * Both are null until changePath, so url falls back to the cdn; videos and the zoom list use
     * zoomPath, while the shown images use smallPath.
     */
    private String zoomPath, smallPath;
    /**
     * One entry per bound video page; an entry is dropped when its position is bound again or by
     * releaseAllPlayer.
     */
    private final HashMap<Integer, VideoView> players = new HashMap<>();

    public FullScreenViewPagerAdapter(Activity activity, ArrayList<String> imageNames) {
        this.activity = activity;
        this.imageNames = imageNames;
        this.drawableRes = 0;
    }

    public FullScreenViewPagerAdapter(Activity activity, int drawableRes) {
        this.activity = activity;
        this.imageNames = new ArrayList<>();
        this.drawableRes = drawableRes;
    }

    /** Images are taken from these folders from now on (zoomed and small). */
    public void changePath(String zoomPath, String smallPath) {
        this.zoomPath = zoomPath;
        this.smallPath = smallPath;
        notifyDataSetChanged();
    }

    private String url(String name, String folder) {
        // Nothing is inserted between folder and name. For example, "r1.jpg" with no folder gives
        // the cdn setting followed directly by "r1.jpg".
        return (folder != null ? folder : SingletonClass.getinstance().settings.get("cdn")) + name;
    }

    private static boolean isVideo(String name) {
        // Matches anywhere in the name and ignores case, so "Ring.MP4" counts as a video.
        String lowerCase = name.toLowerCase();
        return lowerCase.contains(".mp4") || lowerCase.contains(".avi") || lowerCase.contains(".mkv") || lowerCase.contains(".mov") || lowerCase.contains(".wmv");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(FrameLayout view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Starts as an empty frame; onBindViewHolder chooses the content, since a recycled holder
        // can move between image and video pages.
        FrameLayout page = new FrameLayout(activity);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FrameLayout page = (FrameLayout) holder.itemView;
        // Clears what a reused holder showed before, and drops this position's old player, before
        // the new content is built.
        page.removeAllViews();
        players.remove(position);
        // An empty list means the single drawable page, which getItemCount reports as 1.
        if (imageNames.isEmpty()) {
            ImageView image = new ImageView(activity);
            image.setImageResource(drawableRes);
            page.addView(image);
            return;
        }
        String name = imageNames.get(position);
        if (isVideo(name)) {
            VideoView video = new VideoView(activity);
            // Not started here; onResume or onPageChange starts it.
            video.setVideoURI(Uri.parse(url(name, zoomPath)));
            players.put(position, video);
            page.addView(video);
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // default_img shows while the image loads and when the load fails.
        GlideApp.with(activity).load(url(name, smallPath)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);
        image.setOnClickListener(v -> {
            // Builds zoom URLs for every name, videos included, so position_vp still points at
            // this page within the zoom list.
            ArrayList<String> zoomed = new ArrayList<>();
            for (String n : imageNames)
                zoomed.add(url(n, zoomPath));
            Intent intent = new Intent(activity, ZoomImage.class);
            intent.putExtra("img_names", zoomed);
            intent.putExtra("position_vp", position);
            activity.startActivity(intent);
        });
        page.addView(image);
    }

    @Override
    public int getItemCount() {
        return imageNames.isEmpty() ? 1 : imageNames.size();
    }

    public void onPageChange(int position) {
        // Pausing everything first means at most the new page's video plays; an image page starts
        // nothing.
        onPause();
        onResume(position);
    }

    public void onResume(int position) {
        VideoView video = players.get(position);
        if (video != null)
            video.start();
    }

    public void onPause() {
        for (VideoView video : players.values())
            video.pause();
    }

    public void releaseAllPlayer() {
        // The map is empty afterwards, so onResume starts nothing until video pages are bound
        // again.
        for (VideoView video : players.values())
            video.stopPlayback();
        players.clear();
    }
}
