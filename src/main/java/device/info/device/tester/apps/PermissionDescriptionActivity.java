/*
 * Shows every name in PermissionNames as a row with its system label and description in a
 * RecyclerView, and filters the rows by a search box in the toolbar. onCreate builds one
 * PermissionItem per name and hands the list to PermissionAdapter, which displays that same list
 * and keeps a separate full copy. Each text change in the SearchView runs the adapter's Filter,
 * which rebuilds the displayed list from the copy. Binding a row asks the PackageManager for the
 * permission's label and description. Ads follow the same pattern as the app tabs screen: a banner
 * posted after layout, an interstitial loaded in onStart, and a back press that shows it on even
 * counts.
 */
package device.info.device.tester.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.PermissionItem;
import unnamed.PermissionNames;

public class PermissionDescriptionActivity extends BaseActivity{
    public PermissionAdapter permissionAdapter;
    /**
     * This is the very list the adapter displays, not a copy, so publishResults clearing and
     * refilling it also changes this field.
     */
    public ArrayList<PermissionItem> permissions;
    public RecyclerView recyclerView;
    /**
     * 0 selects the default request; any other value adds the bundle from getAdRequestExtras to
     * both the banner and the interstitial requests.
     */
    public int adsPersonalizationMode;
    public FrameLayout bannerContainer;
    public AdView bannerAdView;
    public static final int defaultTabIndex = 0;
    public Toolbar activityToolbar;
    /** Set to 1 when leaving, so the interstitial's dismissal finishes the screen. */
    public int finishOnAdDismiss;

    // extras that request non-personalized ads
    @Override
    public Bundle getAdRequestExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onBackPressed() {
        // Increment happens first: a counter at 0 gives 1 (odd, finish now), and the next press
        // gives 2 (even, try the ad).
        if (++ConstantActivity.c % 2 == 0) {
            finishOnAdDismiss=1;
            if (interstitialAd != null)
                interstitialAd.show(this);
            else
                finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_manager_activity_permission_description);

        //read the ad personalization preference
        SharedPreferences settings = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Falls back to 0, the plain request, when no preference was saved.
        adsPersonalizationMode = settings.getInt("ads_per_nonper", 0);

        //assign handle to ad container
        bannerContainer = findViewById(R.id.ad_view_container);

        //make it visible before the banner is laid out
        bannerContainer.setVisibility(View.VISIBLE);

        // the banner is sized from the container width, so wait until it is laid out
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                //instantiate ad
                bannerAdView = new AdView(PermissionDescriptionActivity.this);
                bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                //remove previous if any
                bannerContainer.removeAllViews();

                //add current ad AdContainer
                bannerContainer.addView(bannerAdView);
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float widthPixels = displayMetrics.widthPixels;
                float density = displayMetrics.density;

                // The container has no width until it is measured; 0 falls back to the screen
                // width, and the pixel value is then divided by density to get dp (1080 px / 2.75
                // = 392 dp after truncation).
                float adWidthPixels = bannerContainer.getWidth();
                if (adWidthPixels == 0)
                    adWidthPixels = widthPixels;
                int adWidth = (int) (adWidthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(PermissionDescriptionActivity.this, adWidth);
                bannerAdView.setAdSize(adSize);

                if (adsPersonalizationMode == 0) {
                    AdRequest adRequest = AdRequestFactory.buildDefaultRequest();
                    bannerAdView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareRequest();
                    Bundle extras = getAdRequestExtras();
                    bannerAdView.loadAd((new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)).build());
                }
            }
        });


        activityToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(activityToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        activityToolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        activityToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        activityToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter reads this packageManager field on every bind, so it must be assigned before
        // the adapter is attached.
        packageManager = this.getPackageManager();
        permissions = new ArrayList<>();
        // Rows appear in the order of the names array, one item per entry, duplicates included.
        for (int i=0;i<PermissionNames.names.length;i++){
            permissions.add(new PermissionItem(PermissionNames.names[i]));
        }
        recyclerView = findViewById(R.id.rvPermissionDescription);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item count changes while filtering, but setHasFixedSize only concerns the
        // RecyclerView's own size, which does not depend on its content here.
        recyclerView.setHasFixedSize(true);
        permissionAdapter = new PermissionAdapter(permissions);
        recyclerView.setAdapter(permissionAdapter);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Shows a Done action on the keyboard; submitting does nothing extra because filtering
        // already happens on every change.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a new filter pass: performFiltering runs off the main
                // thread and publishResults applies the result on it.
                permissionAdapter.getFilter().filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        // true makes the inflated menu visible.
        return true;

    }
    public class PermissionAdapter extends RecyclerView.Adapter implements Filterable {
        /**
         * Overwritten on every bind, so after binding it only holds the last row's name.
         */
        public String currentPermission;
        public ArrayList<PermissionItem> displayedPermissions;
        /**
         * A snapshot taken at construction; filtering always searches this full list, so clearing
         * the displayed list never loses items.
         */
        public ArrayList<PermissionItem> allPermissions;

        public PermissionAdapter(ArrayList<PermissionItem> permissions){
            this.displayedPermissions=permissions;
            allPermissions = new ArrayList<>(permissions);
        }
        @Override
        public int getItemCount() {
            return displayedPermissions.size();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PermissionViewHolder permissionViewHolder = (PermissionViewHolder)holder;
            currentPermission=displayedPermissions.get(position).name;
            permissionViewHolder.nameView.setText(AdsHelper.newStringBuilder("").append(currentPermission).toString());
            StringBuilder descriptionBuilder = AdsHelper.newStringBuilder("");
            String permissionName = currentPermission;
            String description = "";
            // falls back to the permission name when the system has no description for it
            try {
                // Throws NameNotFoundException for names the system does not know; the catch then
                // leaves description as the empty string, so the row shows no description.
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_PERMISSIONS);
                // A null description gives the bare name; otherwise the row reads the label, a
                // newline, then the description text.
                if (permissionInfo.loadDescription(packageManager) == null) {
                    description = permissionName;
                } else {
                    String label = permissionInfo.loadLabel(packageManager).toString();
                    CharSequence descriptionText = permissionInfo.loadDescription(packageManager);
                    Objects.requireNonNull(descriptionText);
                    description = label + "\n" + descriptionText.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            permissionViewHolder.descriptionView.setText(descriptionBuilder.append(description).toString());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView adds the item view itself.
            View itemView= DisplayUtils.inflate(parent,R.layout.permission_description_item,parent, false );
            return new PermissionViewHolder(itemView);
        }


        public Filter permissionFilter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<PermissionItem> filteredPermissions = new ArrayList<>();
                // A null or empty query restores every item from allPermissions.
                if (charSequence == null || charSequence.length() == 0) {
                    filteredPermissions.addAll(allPermissions);

                } else {
                    // Matching ignores case and surrounding spaces: a query of " CAMERA " becomes
                    // "camera" and keeps any name that contains it, such as one ending in
                    // ".CAMERA".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (PermissionItem permission : allPermissions) {
                        if (permission.name.toLowerCase().contains(filterPattern)) {
                            filteredPermissions.add(permission);
                        }
                    }
                }

                results.values = filteredPermissions;

                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Cleared and refilled in place rather than replaced, so the adapter and the
                // activity's permissions field keep pointing to the same list.
                displayedPermissions.clear();
                displayedPermissions.addAll((ArrayList<PermissionItem>) filterResults.values);
                // The whole list is redrawn because rows can be both added and removed in one
                // pass.
                notifyDataSetChanged();

            }
        };
        @Override
        public Filter getFilter() {
            return permissionFilter;
        }


        public class PermissionViewHolder extends RecyclerView.ViewHolder{
            public TextView nameView;
            public TextView descriptionView;
            public PermissionViewHolder(View itemView){
                super(itemView);
                nameView = itemView.findViewById(R.id.txtPermissionName);
                descriptionView = itemView.findViewById(R.id.txtPermissionDescription);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is created only in the posted runnable, so it may still be null here.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // Here the banner is paused before the superclass onPause runs, while onResume resumes it
        // after super.onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;

                // Uses the same preference check as the banner, so both ad types follow one
                // setting.
                if (adsPersonalizationMode == 0) {
                    adRequest = AdRequestFactory.buildDefaultRequest();
                } else {
                    Bundle extras = PermissionDescriptionActivity.this.getAdRequestExtras();
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }


                // Loading starts only after SDK initialisation completes, so the interstitialAd
                // field stays unset until this callback and onAdLoaded have both run.
                InterstitialAd.load(PermissionDescriptionActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new PermissionDescriptionAdListenerHolder(PermissionDescriptionActivity.this) {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        PermissionDescriptionActivity.this.interstitialAd = interstitialAd;
                        // The callback is built with the listener instance, which itself was built
                        // with the activity.
                        interstitialAd.setFullScreenContentCallback(new PermissionDescriptionFullScreenCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

            }
        });
    }
}
