/*
 * Shows the user's drink containers in a three-column grid: a favorites section followed by an
 * all-containers section, each topped by a full-width header row. Two cursor loaders query the
 * same bottle table, and each result is wrapped with a synthetic header row. Both wrapped cursors
 * are kept in fields so that whichever load finishes later can merge them into one cursor for a
 * single adapter. Row holders pick their layout by whether a row carries the header column. A
 * bottle row's star toggles the favorite flag through the content resolver, and tapping the row
 * opens the editor.
 */
package com.quadelia.waterlogged.activities;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.adapters.CursorRecyclerViewAdapter;
import com.quadelia.waterlogged.cursors.AdvMergeCursor;
import com.quadelia.waterlogged.cursors.MutableMatrixCursor;
import com.quadelia.waterlogged.models.BottleHeader;
import com.quadelia.waterlogged.models.BottleHeaderRecord;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;
import com.quadelia.waterlogged.util.BottleUtils;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.phrase.Phrase;

import org.apache.commons.lang3.ArrayUtils;

public class ContainersActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, FloatingActionsMenu.OnFloatingActionsMenuUpdateListener{


    @Bind(R.id.add_container_fab)
    FloatingActionsMenu mFab;
    @Bind(R.id.containers_recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Each field holds the header-wrapped cursor for its section, not the raw loader result, and
     * stays null until that loader has finished once.
     */
    private Cursor mFavoritesCursor, mAllContainers;
    /**
     * View type codes shared by the adapter and the span lookup: header rows are 0 and bottle rows
     * are 1.
     */
    private int HEADER_TYPE = 0, BOTTLE_TYPE = 1;


    /**
     * Until the favorites load arrives, only the all-containers section is returned, and that may
     * still be null. Once both are present they are merged with favorites first, so the favorites
     * section is always at the top.
     */
    private Cursor getCombinedCursor(){
        if (mFavoritesCursor == null){
            return mAllContainers;
        }
        else if (mAllContainers != null){
            return new AdvMergeCursor(mFavoritesCursor, mAllContainers);
        }
        return mFavoritesCursor;
    }

    /**
     * Builds one header row with the columns _id, list_header, title and subtitle, then prepends
     * it to the query rows; the subtitle fills the count placeholder with the row count. Example:
     * a cursor with 3 bottles gives 4 rows, the header plus 3 bottles. A null or empty cursor
     * gives the header alone, so a section with no rows still shows its title and a count of 0.
     */
    private Cursor getHeaderWrappedCursor(String header, Cursor cursor){
        MutableMatrixCursor matrixCursor = new MutableMatrixCursor(new String[]{"_id", "list_header", "title" , "subtitle"});
        int count = 0;
        if (cursor != null){
            count = cursor.getCount();
        }
        matrixCursor.addRow(new Object[]{"1", "true", header,
                Phrase.from(getString(R.string.container_count)).put("count", count).
                        format().toString()
        });
        // An empty cursor is not merged, so the result is only the one-row matrix cursor.
        if (count == 0) {
            return matrixCursor;
        }
        return new AdvMergeCursor(matrixCursor, cursor);
    }

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_containers);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.containers);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);
        // The span count of 3 must match the span returned for headers below, so that a header
        // fills a whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the horizontal margin on its left and top edges, while only the
                // last adapter position also gets it on the right.
                int left = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
                int top =  (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
                outRect.left = left;
                outRect.top = top;
                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
                    outRect.right = left;
                }
                else{
                    outRect.right = 0;
                }
            }
        });
        // Loader 2 loads favorites and loader 3 loads all containers; these ids must match the
        // branches in onCreateLoader and onLoadFinished.
        getLoaderManager().initLoader(2, null, this);
        getLoaderManager().initLoader(3, null, this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                // Headers span all 3 columns and bottles take 1, so the header row starts a new
                // grid row above its section.
                int type =mRecyclerView.getAdapter().getItemViewType(position);
                return (HEADER_TYPE == type) ? 3 : 1;
            }
        });
        mFab.setOnFloatingActionsMenuUpdateListener(this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Both queries use the same URI and the same sortOrder ascending order; they differ only
        // in the isFavorite filter. Any other id returns null.
        if (id == 2){
            //get favorites
            String where = "isFavorite=?";
            String[] whereValues = {"1"};
            return new CursorLoader(this, Bottle.CONTENT_URI, null, where, whereValues, "sortOrder asc");
        }
        else if (id == 3){
            //get all
            return new CursorLoader(this, Bottle.CONTENT_URI, null, null, null, "sortOrder asc");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        BottleAdapter adapter = (BottleAdapter) mRecyclerView.getAdapter();
        // Any id other than 2 is treated as the all-containers result; only ids 2 and 3 are ever
        // registered.
        if (id == 2){
            mFavoritesCursor = getHeaderWrappedCursor(
                    getString(R.string.favorites_container_header), data);
        }
        else {
            mAllContainers = getHeaderWrappedCursor(
                    getString(R.string.all_container_header), data);
        }
        // The adapter is created on the first load and swapped on later ones. The merged cursor is
        // rebuilt each time from the latest result of each loader, so the two loads may finish in
        // either order.
        Cursor cursor = getCombinedCursor();
        if (adapter != null){
            adapter.swapCursor(cursor);
        }
        else {
            adapter = new BottleAdapter(cursor);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_containers, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_sort) {
            startActivity(new Intent(this, SortContainersActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuExpanded() {
        startActivity(new Intent(this, EditContainerActivity.class));
        mFab.collapse();
    }

    @Override
    public void onMenuCollapsed() {

    }

    /**
     * Common base for both row kinds, so the adapter can hand any row its cursor, already
     * positioned, through bind.
     */
    abstract class BottleViewHolder extends RecyclerView.ViewHolder{

        public BottleViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Cursor cursor);
    }

    class BottleAdapter extends CursorRecyclerViewAdapter<BottleViewHolder> {

        public BottleAdapter(Cursor cursor) {
            super(cursor);
            setHasStableIds(true);
        }

        /**
         * Adds 10000 times the view type, which is nothing for header rows and 10000 for bottle
         * rows, and 20000 more for rows of the all-containers section. A bottle whose base id
         * equals a header's base id, for example 1, therefore gets 10001 and still differs from
         * the header's 1, and a favorite listed again under all containers gets 30001.
         */
        @Override
        public long getItemId(int position) {
            int type = getItemViewType(position);
            boolean allSection = mFavoritesCursor == null || position >= mFavoritesCursor.getCount();
            return super.getItemId(position) + type * 10000 + (allSection ? 20000 : 0);
        }

        @Override
        public void onBindViewHolder(BottleViewHolder viewHolder, Cursor cursor) {
            viewHolder.bind(cursor);
        }

        @Override
        public int getItemViewType(int position) {
            // Moves the shared cursor to the position before reading column names. This relies on
            // the merged cursor reporting the columns of whichever source holds that row, and on
            // the bottle table having no list_header column.
            Cursor cursor = getCursor();
            cursor.moveToPosition(position);
            // header rows carry the "list_header" column
            return ArrayUtils.contains(cursor.getColumnNames(), "list_header") ? HEADER_TYPE : BOTTLE_TYPE;
        }

        @Override
        public BottleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any type other than BOTTLE_TYPE gets the header layout.
            return viewType == BOTTLE_TYPE ? new RegBottleViewHolder(inflater.inflate(R.layout.activity_add_water_favorite_bottle_row, parent, false)) :
                    new HeaderBottleViewHolder(inflater.inflate(R.layout.activity_containers_header_row, parent, false));
        }

    }

    class HeaderBottleViewHolder extends BottleViewHolder{

        @Bind(R.id.header_title)
        TextView mHeader;
        @Bind(R.id.sub_header_title)
        TextView mSubheader;

        public HeaderBottleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Cursor cursor) {
            BottleHeader header = BottleHeaderRecord.buildFromCursor(cursor);
            mHeader.setText(header.title());
            mSubheader.setText(header.subtitle());
        }
    }

    /**
     * Holds the bottle bound last; the click handlers read it, so they rely on bind having run
     * before any click.
     */
    class RegBottleViewHolder extends BottleViewHolder{

        @Bind(R.id.add_water_favorite_bottle_image)
        ImageView mImageView;
        @Bind(R.id.add_water_favorite_bottle_name)
        TextView mBottleName;
        @Bind(R.id.add_water_favorite_bottle_amount)
        TextView mBottleAmount;
        @Bind(R.id.add_water_favorite)
        ImageView mFavoritesIcon;
        private Bottle mBottle;

        public RegBottleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The star is always shown in this list; bind then picks its image for the row.
            mFavoritesIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(Cursor cursor) {
            mBottle = BottleRecord.buildFromCursor(cursor);
            mBottleName.setText(mBottle.name());
            // The amount is formatted with a flag that is true only when the unit is exactly "L".
            // The unit is then filled in beside it.
            mBottleAmount.setText(Phrase.from(getString(R.string.bottle_amount))
                            .put("amount", PreferenceUtils.formatFloat(mBottle.amount(), "L".equals(mBottle.unit())))
                            .put("unit", mBottle.unit())
                            .format()
            );
            BottleUtils.setBottleImage(mImageView, mBottle.imageUrl());
            // A favorite row shows the unfavorite drawable, which offers the action that a tap
            // would perform.
            mFavoritesIcon.setImageResource(mBottle.isFavorite() ? R.drawable.unfavorite : R.drawable.favorite);
        }

        @OnClick(R.id.favorite_bottle_container)
        public void favoriteBottleClicked(){
            //edit the bottle
            Intent intent = new Intent(ContainersActivity.this, EditContainerActivity.class);
            // The editor receives the bottle id under the key "bBottleId".
            intent.putExtra("bBottleId", mBottle.id());
            startActivity(intent);
        }

        @OnClick(R.id.add_water_favorite)
        public void favoriteClicked(){
            ContentValues values;
            // Writes the opposite of the current flag, matched on the bottle's id column. Only
            // isFavorite is set in the built values.
            if (mBottle.isFavorite()){
                values = Bottle.Adapter.builder().isFavorite(false).build().getContentValues();
            }
            else {
                values = Bottle.Adapter.builder().isFavorite(true).build().getContentValues();
            }
            getContentResolver().update(Bottle.CONTENT_URI, values, "id=?",
                    new String[]{mBottle.id()});
        }
    }

}
