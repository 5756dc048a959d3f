/*
 * Plays a trailer whose address comes in the "url" extra, in a page without an action bar.
 * newIntent packs the extra and starts the page. initView attaches a MediaController to the
 * VideoView. initData then wires the prepared, completion and error listeners and hands the parsed
 * URI to the view. initData uses the videoView assigned in initView, so initView must run first.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * Plays a film's trailer (extra url) with Android's VideoView and its media controls; the page
 * closes when the trailer ends, or with a toast when it cannot be played.
 */
public class MovieVideoActivity extends BaseActivity {

    private VideoView videoView;

    {
        // Set in an instance initializer, so the inherited flag already holds this value when the
        // object is constructed, before any lifecycle callback runs.
        needActionBar = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_video;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        videoView = (VideoView) findViewById(R.id.movie_video_view);
        // The controller gives the user play, pause and seek controls over the same view.
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initData() {
        // Final so the anonymous prepared listener can capture it; the progress view stays visible
        // until the video is ready.
        final View pb = findViewById(R.id.movie_video_pb);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showShortToast("预告片无法播放");
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not also call the completion listener.
                return true;
            }
        });
        // getStringExtra gives null when the extra is missing, so this page expects to be opened
        // through newIntent.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the page leaves the foreground, so sound does not go on behind
        // another screen.
        videoView.pause();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts the page directly instead of returning the Intent; no new-task flag is added, so
     * callers pass an Activity context.
     */
    public static void newIntent(Context context, String url) {
        Intent intent = new Intent(context, MovieVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
