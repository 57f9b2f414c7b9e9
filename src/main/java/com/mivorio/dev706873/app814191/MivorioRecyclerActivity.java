/*
 * Builds a grid of the app's screens from the activity_000_classes string array. onCreate sets the
 * layout once through inflateLayoutIfNeeded, then gives the recycler a ColumnGridLayoutManager
 * with a count of 2 and a ScreenAdapter. Each cell shows the screen's manifest label. A tap starts
 * that screen through ActivityLauncher, so an interstitial may come first.
 */
package com.mivorio.dev706873.app814191;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the app's screens in a grid; a tap opens one.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the theme set there is already in place; the recycler
        // looked up next must come from photo_index_main.
        inflateLayoutIfNeeded();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] names;

        ScreenAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is a TextView, which is why binding can cast itemView
            // to TextView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the row.
            return new RecyclerView.ViewHolder(itemView) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Entries are simple class names: Gallery156202 becomes the package name followed by
            // .Gallery156202, the name that both the label lookup and the launch intent use.
            final String className = getPackageName() + "." + names[position];
            CharSequence label = names[position];
            try {
                PackageManager packageManager = getPackageManager();
                label = packageManager.getActivityInfo(new ComponentName(MivorioRecyclerActivity.this, className), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException ignored) {
                // a screen missing from the manifest keeps its class name
            }
            ((TextView) holder.itemView).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent names the class inside this app's package; ActivityLauncher
                    // passes startActivity to the interstitial helper, which may show an ad first.
                    ActivityLauncher.start(MivorioRecyclerActivity.this, new Intent().setClassName(MivorioRecyclerActivity.this, className));
                }
            });
        }
    }
}
