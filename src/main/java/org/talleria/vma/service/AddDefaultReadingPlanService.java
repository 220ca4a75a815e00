/*
 * Background job that seeds the current user's database with five fixed reading plans and then
 * announces them. start enqueues work under job id 10, onCreate resolves the user's database
 * helper from the stored current user id, and onHandleWork uses that helper. Work stops early,
 * posting nothing, when the Realm database file already exists or when this device already has an
 * active reading plan. Each plan goes through addReadingPlan, which inserts it and updates the app
 * data manager's local array, and the list of new ids is posted on the bus from the main thread.
 */
package org.talleria.vma.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.squareup.otto.Bus;
import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.util.common.CommonUtils;
import com.library.util.prefs.PreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddDefaultReadingPlanService extends JobIntentService {

	private final Bus bus;
	private final AppDataManager appDataManager;
	private final PreferencesHelper prefs;
	/**
	 * Null until onCreate, because it depends on the user id read from preferences there;
	 * onHandleWork relies on onCreate having run first.
	 */
	private UserDatabaseHelper userDatabaseHelper;
	private final DatabaseHelperCache databaseHelperCache;

	/**
	 * The system creates the service through this no-argument constructor, so dependencies are
	 * pulled from the app component instead of being passed in.
	 */
	public AddDefaultReadingPlanService() {
		bus = General.getInstance().getAppComponent().provideBus();
		appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
		prefs = General.getInstance().getAppComponent().providePrefs();
		databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
	}

	public static void start(final Context context) {
		// JobIntentService requires the same job id for every enqueue of this class, so 10 must
		// stay fixed and not clash with other job services in the app.
		enqueueWork(context, AddDefaultReadingPlanService.class, 10, new Intent(
				context, AddDefaultReadingPlanService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final int userId = prefs.getInteger("current_user_id");
		// The cache is keyed by the id's string form, for example user 3 gives key "3"; the cast
		// throws if that helper is not a UserDatabaseHelper.
		userDatabaseHelper = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));
	}

	@Override
	protected void onHandleWork(Intent intent) {
		// When the Realm file exists no plans are inserted and no event is posted.
		if (General.getInstance().getReamDbFile().exists()) {
			timber.log.Timber.i("Realm db file already exists. Not adding reading plans");
			return;
		}

		// Plans already exist when this device has an active one
		if (userDatabaseHelper.getActiveReadingPlan(CommonUtils.getDeviceId()) != null) {
			return;
		}

		// Collects the new plan ids in insertion order, so the first plan's id sits at index 0.
		final List<Integer> readingPlans = new ArrayList<>();

		Integer[] readingPlan1Array = {1, 3, 6, 8, 11, 15, 16, 17, 18, 19, 20,
				21, 22, 23, 24, 27, 28, 31, 33, 37, 38, 44, 47, 50, 54, 56, 57,
				58, 60, 61, 63, 67, 68, 70, 71, 73, 76, 79, 80, 82, 85, 88, 90,
				96, 99, 102, 105, 106, 107, 108, 109, 110, 111, 113, 114, 120,
				122, 125, 126, 127, 133, 134, 135, 137, 139, 140, 141, 142,
				144, 145, 146, 147, 148, 149, 154, 155, 160, 162, 163, 166,
				168, 170, 173, 174, 178, 179, 180, 182, 183, 184, 187, 188, 190,
				192, 193, 194, 195, 196, 203, 205, 210, 211, 212, 216, 219, 225,
				230, 231, 232, 234, 235, 239, 240, 244, 247, 248, 249, 250, 251,
				253, 258, 261, 262};

		// Wrapping in a HashSet drops duplicate ids and their order; this is the only plan
		// inserted as active.
		readingPlans.add(addReadingPlan(
				new HashSet<Integer>(Arrays.asList(readingPlan1Array)),
				"યોગીજી મહારાજની પસંદગીના",
				"Yogiji Maharaj's favourite Vachanamruts",
				CommonUtils.getDeviceId(),
				true));

		final Integer[] readingPlan2Array = {14, 15, 16, 17, 18, 23, 26, 44,
				54, 63, 68, 71, 76, 79, 87, 104, 105, 106, 107, 115, 118, 120,
				125, 137, 140, 142, 143, 144, 145, 146, 147, 150, 155, 157,
				159, 161, 163, 170, 178, 182, 184, 187, 190, 192, 195, 196, 201,
				211, 220, 222, 223, 225, 228, 230, 231, 234, 235, 237, 249, 253,
				261, 262};
		// Inserted inactive, as are the three plans after it, so at most one of the seeded plans
		// is active.
		readingPlans.add(addReadingPlan(
				new HashSet<Integer>(Arrays.asList(readingPlan2Array)),
				"ખૂબ અગત્યનો",
				"Important Vachanamruts",
				CommonUtils.getDeviceId(),
				false));

		final Integer[] readingPlan3Array = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11,
				15, 16, 17, 18, 20, 22, 27, 28, 30, 31, 34, 35, 37, 42, 44, 48,
				49, 50, 53, 54, 55, 57, 58, 60, 61, 67, 68, 70, 71, 74, 75, 76,
				79, 85, 86, 88, 91, 101, 102, 105, 111, 120, 131, 138, 140, 142,
				144, 145, 146, 148, 154, 156, 159, 162, 163, 166, 170, 171, 173,
				174, 177, 178, 179, 182, 184, 186, 187, 191, 192, 193, 194, 203,
				205, 210, 211, 214, 215, 216, 219, 225, 229, 230, 231, 232, 234,
				235, 238, 239, 240, 243, 246, 248, 249, 253, 261};
		readingPlans.add(addReadingPlan(
				new HashSet<Integer>(Arrays.asList(readingPlan3Array)),
				"નિત્યવાંચન : વર્ષ ૧",
				"Daily Reading for Beginners : First Year",
				CommonUtils.getDeviceId(),
				false));

		final Integer[] readingPlan4Array = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11,
				14, 15, 16, 17, 18, 19, 20, 21, 22, 27, 28, 30, 31, 34, 35, 37,
				38, 42, 44, 45, 48, 49, 50, 53, 54, 55, 56, 57, 58, 59, 60, 61,
				67, 68, 70, 71, 74, 75, 76, 77, 79, 81, 82, 85, 86, 87, 88, 89,
				91, 96, 98, 99, 101, 102, 105, 107, 110, 111, 113, 120, 124,
				125, 127, 131, 135, 136, 137, 138, 139, 140, 141, 142, 144, 145,
				146, 148, 149, 152, 154, 155, 156, 157, 158, 159, 160, 161, 162,
				163, 165, 166, 168, 170, 171, 173, 174, 175, 177, 178, 179, 181,
				182, 183, 184, 186, 187, 188, 191, 192, 193, 194, 203, 205, 210,
				211, 212, 214, 215, 216, 217, 219, 225, 229, 230, 231, 232, 234,
				235, 236, 238, 239, 240, 241, 243, 244, 245, 246, 247, 248, 249,
				250, 251, 253, 255, 257, 258, 259, 261, 262, 265};
		readingPlans.add(addReadingPlan(
				new HashSet<Integer>(Arrays.asList(readingPlan4Array)),
				"નિત્યવાંચન : વર્ષ ૨",
				"Daily Reading for Beginners : Second Year",
				CommonUtils.getDeviceId(),
				false));

		final Integer[] readingPlan5Array = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11,
				14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29, 30,
				31, 34, 35, 37, 38, 40, 41, 42, 43, 44, 45, 47, 48, 49, 50, 53,
				54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 67, 68, 70, 71, 72, 74,
				75, 76, 77, 78, 79, 80, 81, 82, 83, 85, 86, 87, 88, 89, 91, 93,
				96, 98, 99, 101, 102, 103, 105, 106, 107, 108, 109, 110, 111,
				112, 113, 116, 118, 119, 120, 124, 125, 126, 127, 129, 131, 133,
				135, 136, 137, 138, 139, 140, 141, 142, 144, 145, 146, 147, 148,
				149, 151, 152, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163,
				165, 166, 168, 170, 171, 173, 174, 175, 177, 178, 179, 180, 181,
				182, 183, 184, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195,
				196, 200, 203, 205, 210, 211, 212, 214, 215, 216, 217, 219, 220,
				225, 228, 229, 230, 231, 232, 234, 235, 236, 237, 238, 239, 240,
				241, 243, 244, 245, 246, 247, 248, 249, 250, 251, 253, 255, 257,
				258, 259, 261, 262, 265};
		readingPlans.add(addReadingPlan(
				new HashSet<Integer>(Arrays.asList(readingPlan5Array)),
				"નિત્યવાંચન : વર્ષ ૩",
				"Daily Reading for Beginners : Third Year",
				CommonUtils.getDeviceId(),
				false));

		// onHandleWork runs on a worker thread, so the post is handed to the main looper and
		// subscribers receive the event on the main thread.
		new Handler(Looper.getMainLooper())
				.post(() -> bus.post(new DefaultReadingPlanEvent(readingPlans)));
	}

	private int addReadingPlan(Set<Integer> verseIds, String title,
			String englishTitle, String deviceId, boolean isActive) {
		// The plan is inserted first so the id returned by the database is the one recorded in the
		// local array under the same device id.
		final int id = userDatabaseHelper.insertReadingPlan(verseIds, title,
				englishTitle, deviceId, isActive);
		appDataManager.addOrUpdateReadingPlanInLocalArray(id, deviceId);

		return id;
	}
}
