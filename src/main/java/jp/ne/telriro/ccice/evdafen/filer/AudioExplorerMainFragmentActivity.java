/*
 * Shows the audio library as swipeable tabs, in either normal browsing or a song-pick mode chosen
 * by the launching intent. onCreate reads the extras, sets the tab count and tab indexes, then
 * builds TabPagerAdapter, the TabLayout, the restored tab and the optional banner, in that order.
 * The adapter creates each page's fragment once, seeding it from the player's current track
 * (folder, album, artist, list), and keeps it in a fragments array that onBackPressed and the tab
 * listener read. A search result returned under request code 3 is passed back to this activity's
 * caller. The static instance field points at the live activity from onCreate or onResume until
 * onDestroy.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import dialog.ExplanationDialog;
import unnamed.AdsGate;
import unnamed.AlbumListFragment;
import unnamed.ArtistSongListFragment;
import unnamed.AudioLibrary;
import unnamed.BaseFragment;
import unnamed.FileUtils;
import unnamed.GenreListFragment;
import unnamed.ListPosition;
import unnamed.PlaylistFragment;
import unnamed.Prefs;
import unnamed.SongHistoryFragment;
import unnamed.TrackList;
import jp.ne.telriro.ccice.evdafen.AdHelper;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import unnamed.EdgeToEdgeActivity;
import app.ui.widgets.ScaledScroller;

public class AudioExplorerMainFragmentActivity extends EdgeToEdgeActivity {
	/**
	 * Built in onCreate; its fragments array is read by onBackPressed and the tab listener, so
	 * neither can run before onCreate has finished.
	 */
	public TabPagerAdapter m_pagerAdapter;

	/**
	 * True only when the launching intent's "requestCode" extra is 3; it removes the playlist tab
	 * and makes the album tab open first.
	 */
	public boolean pickMode;
	/**
	 * Set to "" before the extras are read, and the extra defaults to "", so the later length()
	 * checks never see null.
	 */
	public String m_pathToOpen;
	public String m_highlightFileName;
	public boolean m_ignoreDefaultDirectory;

	//tab indexes
	public int m_page_count;
	public int m_artistTabIndex;
	public int m_playlistTabIndex;
	public int m_genreTabIndex;

	public Toolbar m_toolBar;
	public int m_lastSelectedTab;
	public ViewPager m_viewPager;
	/**
	 * These start at the opposite int extremes, so the first settle sets both to the current page;
	 * together they record the widest span of pages visited.
	 */
	public int maxReachedPage = Integer.MIN_VALUE;
	public int minReachedPage = Integer.MAX_VALUE;

	/**
	 * Set in onCreate and onResume; onDestroy clears it only while it still refers to this object,
	 * so destroying an older activity does not clear a newer one.
	 */
	public static AudioExplorerMainFragmentActivity instance;

	public AudioExplorerMainFragmentActivity() {
		new ArrayList<>();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3 is the search activity started from the menu; a successful pick is handed
		// on to this activity's caller with the same data, and the activity closes.
		if(resultCode == RESULT_OK && requestCode == 3) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The slot can be null for a page that has not been built yet; instanceof is then false
		// and the default back action runs.
		Fragment f = m_pagerAdapter.fragments[m_viewPager.getCurrentItem()];
		if(f instanceof SongListFileFragment) {
			// The default back action runs only when the folder view reports false, so folder
			// levels are walked back before the activity closes.
			if(!((SongListFileFragment)f).navigateBack())
				super.onBackPressed();
		} else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		(new Date()).getTime();

		AudioExplorerMainFragmentActivity.instance = this;

		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		m_pathToOpen = "";

		Bundle extras = getIntent().getExtras();
		if( extras != null ) {
			// This is the caller's extra, not this activity's own request code; a missing extra
			// reads as 0 and leaves browsing mode on.
			if(Integer.valueOf(extras.getInt("requestCode")).equals(3))
				pickMode = true;
			m_pathToOpen = extras.getString("PATH_TO_OPEN", "");
			m_highlightFileName = extras.getString("FILE_NAME_TO_HIGHLIGHT", "");
			m_ignoreDefaultDirectory = extras.getBoolean("IGNORE_DEFAILT_DIRECTORY", false);
		}

		if(pickMode) {
			setTitle(R.string.title_select_song);
			ExplanationDialog d = new ExplanationDialog(this, getString(R.string.title_dialog_help), getString(R.string.text_select_song), "PREF_KEY_GUIDE_USAGE_OF_SELECT_SONG");
			d.show();
		}

		// These values must be set before TabPagerAdapter is built below, because its fragments
		// array is sized from m_page_count at construction. In select mode the playlist index is
		// -1, which matches no position. m_artistTabIndex is the position of the history tab, and
		// the genre tab comes last.
		if(pickMode) {
			m_page_count = 5;
			m_artistTabIndex = 3;
			m_playlistTabIndex = -1;
			m_genreTabIndex = 4;
		} else {
			m_page_count = 6;
			m_artistTabIndex = 4;
			m_playlistTabIndex = 3;
			m_genreTabIndex = 5;
		}
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The theme is stored as a numeric string, and "0" (also the default) selects the light
		// layout; any other number selects the dark one.
		boolean useLightTheme = (Integer.parseInt( pref.getString(getString(R.string.theme_key), "0")) == 0);
		if (useLightTheme)
			setContentView(R.layout.multipane_layout_for_light_theme);
		else
			setContentView(R.layout.multipane_layout);
		m_toolBar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(m_toolBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		m_viewPager = (ViewPager)findViewById(R.id.pager);
		// FragmentPagerAdapter builds fragment tags from the container's id, so this fixed id must
		// stay the same for restored fragments to be matched to their pages.
		m_viewPager.setId(2131297125);

		FragmentManager fm = getSupportFragmentManager();
		m_pagerAdapter = new TabPagerAdapter(fm);
		m_viewPager.setAdapter(m_pagerAdapter);
		// Starts at 1; the scroll listener below only ever raises it.
		m_viewPager.setOffscreenPageLimit(1);
		m_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				int currentPosition = m_viewPager.getCurrentItem();

				// Example: settling on page 2 and later on page 5 gives min 2 and max 5, so the
				// limit becomes max(5 - 2 + 1 = 4, current limit). The limit never shrinks.
				if(state == ViewPager.SCROLL_STATE_SETTLING) {
					minReachedPage = Math.min(minReachedPage, m_viewPager.getCurrentItem());
					maxReachedPage = Math.max(maxReachedPage, m_viewPager.getCurrentItem());
					int required_offscreen_page_limit = Math.abs(maxReachedPage - minReachedPage) + 1;
					int newOffscreenPageLimit = Math.max(required_offscreen_page_limit, m_viewPager.getOffscreenPageLimit());
					m_viewPager.setOffscreenPageLimit(newOffscreenPageLimit);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				// The toolbar title follows the selected page, and the logo is cleared each time.
				getSupportActionBar().setTitle( m_pagerAdapter.getPageTitle(position));
				m_toolBar.setLogo(null);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
		});
		// Page 0's title is only the starting value; setCurrentItem below fires onPageSelected
		// when the restored tab is a different page.
		getSupportActionBar().setTitle( m_pagerAdapter.getPageTitle(0));
		
		// swap in a custom scroller for the pager via reflection
		try {
			Field mScroller;
			// Reads the pager's private scroller field; if any of the three caught exceptions is
			// thrown, the pager keeps its default scroller and startup goes on.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			ScaledScroller scroller = new ScaledScroller(m_viewPager.getContext(), null);
			mScroller.set(m_viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		//set tab image and text
		TabLayout tabSel = (TabLayout)findViewById(R.id.tab_selector);
		tabSel.setupWithViewPager(m_viewPager);
		// setupWithViewPager has made one tab per adapter page, so getTabAt(i) lines up with the
		// adapter's position i.
		for(int i=0; i<m_pagerAdapter.fragments.length; i++) {
			TabLayout.Tab tab = tabSel.getTabAt(i);
			tab.setCustomView(R.layout.tab_view);
			ImageView imageView = (ImageView)tab.getCustomView().findViewById(R.id.image);
			int resId = m_pagerAdapter.getImageResourceId(i);
			imageView.setImageResource(resId);

			TextView tv = (TextView)tab.getCustomView().findViewById(android.R.id.text1);
			tv.setText(m_pagerAdapter.getPageTitle(i));
		}
		tabSel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int selectedIndex = tab.getPosition();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = pref.edit();
				// Stored synchronously with commit; onCreate reads this key to reopen the same tab
				// next time.
				editor.putInt("lastSelectedTabInt", selectedIndex);
				editor.commit();

				invalidateOptionsMenu();

				// Ends the action mode of every page built so far, skipping empty slots, so no
				// selection bar stays open after switching tabs.
				for( Fragment f : m_pagerAdapter.fragments) {
					if(f == null) continue;
					if(((BaseFragment)f).getActionMode() != null)
						((BaseFragment)f).getActionMode().finish();
				}

				// The newly selected page also gets finishActionMode, after every open action mode
				// has been finished by the loop above.
				Fragment f = m_pagerAdapter.fragments[selectedIndex];
				if(f instanceof BaseFragment)
					((BaseFragment)f).finishActionMode();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Default is 2, the album tab. Overrides apply in order: a path to open selects 0,
		// otherwise pick mode selects 2, and the processing-status action selects 0 whatever came
		// before. Example: pick mode with a path gives 0.
		m_lastSelectedTab = pref.getInt("lastSelectedTabInt", 2);
		if(m_pathToOpen.length() != 0) {
			m_lastSelectedTab = 0;
		} else if(pickMode) {
			m_lastSelectedTab = 2;
		}
		if("ACTION_SHOW_FILE_PROCESSING_STATUS".equals( getIntent().getAction())) {
			m_lastSelectedTab = 0;
		}
		m_viewPager.setCurrentItem(m_lastSelectedTab);

    	(new Date()).getTime();

		boolean showAtTop = pref.getBoolean("PREF_NEED_TO_NOTIFICATION_ABOUT_TAB_POSITION_CHANGE_IN_EXPLORER", false);
		if(showAtTop) {
			String message = getString(R.string.notifiation_about_tab_position_change_in_explorer);
			String title = getString(R.string.title_dialog_help);

			// The dialog needs both the flag above and this "not yet shown" flag; the shown flag
			// is written before the dialog appears, so it appears at most once.
			boolean hasShown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NOTIFICATION_ABOUT_TAB_POSITION_CHANGE_HAS_SHOWN", false);
			if(!hasShown) {
				SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor ed = p.edit();
				ed.putBoolean("NOTIFICATION_ABOUT_TAB_POSITION_CHANGE_HAS_SHOWN", true);
				ed.commit();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title);
				LayoutInflater inflater = LayoutInflater.from(this);
				View alertView = inflater.inflate(R.layout.alert_message, null);
				TextView messageView = (TextView) alertView.findViewById(R.id.tvAlertMessage);
				messageView.setText(message);
				builder.setView(alertView);
				builder.setPositiveButton(getString(android.R.string.ok), null);
				Dialog d = builder.create();
				d.setOnDismissListener(null);
				d.show();
			}
		}

		//show ad
		LinearLayout adsArea = (LinearLayout) findViewById(R.id.ads_area);
		// The banner needs all three conditions: not premium, the preference flag unset, and
		// portrait orientation; otherwise the ads area is hidden.
		boolean shouldShowAds = !AdsGate.isPremium() && !pref.getBoolean("PREF_KEY_INSTALLED_BEFOR_108", false) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if(shouldShowAds) {
			if(adsArea != null) {
				AdView adView = new AdView(this);
				AdSize adSize = AdHelper.getAdaptiveBannerSize(this);
				adView.setAdSize(adSize);
				adView.setId(R.id.adview_main);

				FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
				final String bannerPositionString = remoteConfig.getString("normal_banner_position");

				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				adsArea.addView(adView);
				AdRequest.Builder builder = new AdRequest.Builder();
				AdHelper.addTestDevices(builder);
				boolean showPersonalized = Prefs.getBoolean2("PREF_KEY_AD_PERSONALIZED", false);
				// Without an opt-in for personalised ads, the "npa" = "1" network extra asks the
				// ad library for non-personalised ads.
				if(!showPersonalized) {
					Bundle adExtras = new Bundle();
					adExtras.putString("npa", "1");
					builder.addNetworkExtrasBundle(AdMobAdapter.class, adExtras);
				}
				AdRequest adRequest = builder.build();
				adView.loadAd(adRequest);

				// The view was just added to a LinearLayout, which is why the cast holds; both
				// margins come from remote config in dp and are converted to pixels.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adView.getLayoutParams();
				int marginTop = (int) FileUtils.dpToPx(this, remoteConfig.getLong("banner_top_margin"));
				lp.topMargin = marginTop;
				int marginBottom = (int) FileUtils.dpToPx(this, remoteConfig.getLong("banner_bottom_margin"));
				lp.bottomMargin = marginBottom;
				adView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.banner_height));
				adView.setLayoutParams(lp);
			}
		} else {
			if(adsArea != null) {
				adsArea.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		pickMode = false;
		if (AudioExplorerMainFragmentActivity.instance == this)
			AudioExplorerMainFragmentActivity.instance = null;
		super.onDestroy();
	}
	
	public class TabPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Sized from m_page_count when the adapter is constructed, so the page count is fixed for
		 * the adapter's life: 5 in pick mode, 6 otherwise.
		 */
		public BaseFragment[] fragments = new BaseFragment[m_page_count];

		// Constructor
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount(){
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position){
			// Positions 0 to 2 are fixed; the rest are matched against the index fields. In pick
			// mode the playlist index is -1, so 3 gives history and 4 gives genre; otherwise 3, 4
			// and 5 give playlist, history and genre. Any other position gives "".
			if(position==0) {
				return (String)getText(R.string.tab_music_file_title);
			} else if(position==1) {
				return (String)getText(R.string.tab_artist_list_title);
			} else if(position==2) {
				return (String)getText(R.string.tab_album_list_title);
			} else if(position==m_playlistTabIndex) {
				return (String)getText(R.string.tab_playlist_list_title);
			} else if(position==m_artistTabIndex) {
				return (String)getText(R.string.tab_history_title);
			} else if(position==m_genreTabIndex) {
				return (String)getText(R.string.tab_genre_title);
			} else {
				return "";
			}
		}

		public int getImageResourceId(int position){
			int resId = 0;
			if(position==0) {
				resId = R.drawable.tab_icon_music_file;
			} else if(position==1) {
				resId = R.drawable.tab_icon_artist_list;
			} else if(position==2) {
				resId = R.drawable.tab_icon_album_list;
			} else if(position==m_playlistTabIndex) {
				// The playlist icon has an enabled and a disabled drawable, chosen by premium
				// status.
				if(AdsGate.isPremium())
					resId = R.drawable.tab_icon_playlist_list;
				else
					resId = R.drawable.tab_icon_playlist_list_disabled;
			} else if(position==m_artistTabIndex) {
				resId = R.drawable.tab_icon_history;
			} else if(position==m_genreTabIndex) {
				// The genre tab reuses the music-file icon; an unmatched position returns 0.
				resId = R.drawable.tab_icon_music_file;
			}
			return resId;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			// super is not called, so pages are never detached; each built fragment stays in the
			// array and in the fragment manager.
			Objects.toString(object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position){
			// A cached fragment is returned without calling super, so each page is built at most
			// once per adapter.
			if (fragments[position] != null)
				return fragments[position];

			Fragment fragment = null;
			String artist = "";
			String album = "";
			String path = null;
			String nodeId = "";
			long album_id = -1;
			long media_id = -1;
			SongListFileFragment.SELECT_MODE sm = SongListFileFragment.SELECT_MODE.SELECT_MUSIC_FILE;

			// The playing file's path is split for the file tab. Example: "/music/a/b.mp3" gives
			// path "/music/a" and nodeId "b.mp3".
			PlaybackController player = PlaybackController.getInstance(getApplicationContext());
			if(player != null) {
				if(player.currentPath != null) {
					path = new File(player.currentPath).getParent();
					nodeId = new File(player.currentPath).getName();
				}
			}

			AudioLibrary lib = AudioLibrary.getInstance(getApplicationContext());
			// The active list decides where album and artist come from: for list types 1 and 4
			// from the list itself, otherwise from the playing track's tags, read only when the
			// list is non-empty.
			ListPosition dataHolder = player.getCurrentTrackPosition();
			TrackList playlist = dataHolder.playlist;
			if(playlist != null) {
				if(playlist.getListType() == 1
						|| playlist.getListType() == 4) {
					album = playlist.getDisplayName();
					album_id = playlist.getListId();
					artist = lib.getAlbumArtist(new AlbumInfo(playlist.getListId(), playlist.getDisplayName(), playlist.getCount(), ""));
				} else {
					if(playlist.getCount() > 0) {
						if(player.mediaInfo != null && player.mediaInfo.trackInfo != null) {
							if(player.mediaInfo.trackInfo.album != null) {
								album = player.mediaInfo.trackInfo.album;
								album_id = player.mediaInfo.trackInfo.albumId;
								artist = lib.getAlbumArtist(new AlbumInfo(album_id, album, -1, ""));
							}
						}
					}
				}
			}
			if(position==0) {
				// A path passed in the intent wins over the player's folder; with neither, the
				// fragment gets a null path.
				if(m_pathToOpen.length() != 0) {
					fragment = SongListFileFragment.newInstance(m_pathToOpen, m_highlightFileName, sm, m_ignoreDefaultDirectory);
				} else {
					fragment = SongListFileFragment.newInstance(path, nodeId, sm, m_ignoreDefaultDirectory);
				}
			} else if(position==1) {
				fragment = new ArtistSongListFragment();
				Bundle args = new Bundle();
				// The artist argument is added only when non-empty, so the artist page can open
				// without one.
				if(artist != null && artist.length() != 0)
					args.putString("artist", artist);
				fragment.setArguments(args);
			} else if(position==2) {
				if(playlist == null)
					album = "";
				fragment = AlbumListFragment.newInstance(getString(R.string.all_albums_artist), null, null, album, album_id);
			} else if(position==m_playlistTabIndex) {
				// The playlist page is given the active list's id, or -1 when nothing is queued.
				if(playlist == null)
					media_id = -1;
				else
					media_id = playlist.getListId();
				fragment = PlaylistFragment.newInstance(media_id, 0, null);
			} else if(position==m_artistTabIndex) {
				fragment = new SongHistoryFragment();
				Bundle args = new Bundle();
				fragment.setArguments(args);
			} else if(position==m_genreTabIndex) {
				fragment = new GenreListFragment();
			}
			// Stored before calling super, because super calls getItem, which reads this slot when
			// the manager holds no fragment for the page.
			fragments[position] = (BaseFragment) fragment;

			// The manager keeps a fragment it already holds for this page under its tag; otherwise
			// getItem hands it the one made above.
			Object item = super.instantiateItem(container, position);
			// Replaced with whatever the manager returned, which may be a fragment it already held
			// rather than the one just built.
			fragments[position] = (BaseFragment) item;
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 1 is the search item added in onCreateOptionsMenu; its result comes back through
		// onActivityResult under request code 3.
		case 1:
			Intent intent = new Intent(this, SongSearchActivity.class);
			startActivityForResult(intent, 3);
			break;
		// The up arrow closes the activity instead of going to a parent screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search item is added in both cases and opens search either way; premium status
		// changes only the icon.
		if(AdsGate.isPremium()) {
			menu.add(Menu.NONE, 1, 10, R.string.search).setIcon(R.drawable.ic_menu_search_dark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}else {
			menu.add(Menu.NONE, 1, 10, R.string.search).setIcon(R.drawable.ic_menu_search_disabled).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onResume() {
		// Claims the static handle again on every resume, in case another instance took it
		// meanwhile.
		AudioExplorerMainFragmentActivity.instance = this;
		super.onResume();
	}
}
