/*
 * Builds the app's main screen: a tabbed pager whose pages depend on which permissions are held
 * and how many SIM slots the device reports, plus an options menu for permissions, report export,
 * rating, other apps and sharing. Permission requests go through EasyPermissions with request code
 * 101 for phone state and contacts and 201 for external storage, and the results come back into
 * the two callbacks, which either rebuild the screen or start the export. The export shows a
 * progress dialog, builds a PDF text with PDFcomponentsLibrary on a worker thread, then returns to
 * the UI thread to write the file and report the outcome with a toast. onCreate must bind
 * mainView, messageView and tabLayout before checkPermissions runs, because screen setup uses them
 * at once for snackbars and tabs. On destroy it clears the interstitial held in AdCounter.
 */
package com.calvotra.dualsimcardinfo.scactivities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.adapter.TabPagerAdapter;
import com.calvotra.dualsimcardinfo.fragment.DeviceInfoFragment;
import com.calvotra.dualsimcardinfo.fragment.MultiSimInfoFragment;
import com.calvotra.dualsimcardinfo.fragment.SimContactsFragment;
import com.calvotra.dualsimcardinfo.fragment.SimInfoFragment;
import com.calvotra.dualsimcardinfo.pdf.PDFcomponentsLibrary;
import com.calvotra.dualsimcardinfo.e.AdCounter;
import com.calvotra.dualsimcardinfo.e.AppLinks;
import com.calvotra.dualsimcardinfo.e.AppRater;
import com.calvotra.dualsimcardinfo.e.Formats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class Sci_MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * mainView anchors every Snackbar and, while the permission message is shown, acts as the tap
     * target that retries checkPermissions; messageView is that message.
     */
    public View mainView;
    public TextView messageView;
    /**
     * Kept between showReportProgress and dismissReportProgress so the worker thread's UI callback
     * can close it; each export replaces it with a new dialog.
     */
    private MaterialDialog progressDialog;

    /**
     * Tabs are added in a fixed order: SIM 1 when phone state is granted, SIM 2 when that holds
     * and there is more than one slot, then device always, then contacts when granted. For
     * example, with phone state granted, contacts denied and one slot, the pager gets two pages,
     * SIM 1 and device, and a contacts snackbar is shown.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            adapter.addFragment(new SimInfoFragment(), getString(R.string.sim1));
            // SubscriptionManager needs API 22, and the && stops before calling it on older
            // releases. The count is the maximum number of active subscriptions, so a dual-slot
            // phone with one card still gets the SIM 2 tab.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && SubscriptionManager.from(this).getActiveSubscriptionInfoCountMax() > 1) {
                adapter.addFragment(new MultiSimInfoFragment(), getString(R.string.sim2));
            }
        } else {
            Snackbar.make(mainView, R.string.permission_ko_sim, Snackbar.LENGTH_LONG).show();
        }
        adapter.addFragment(new DeviceInfoFragment(), getString(R.string.device_tab));
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            adapter.addFragment(new SimContactsFragment(), getString(R.string.sim_contacts));
        } else {
            Snackbar.make(mainView, R.string.permission_ko_contacts, Snackbar.LENGTH_LONG).show();
        }

        viewPager.setAdapter(adapter);
    }

    private void exportToFile(String sdFilePath, String pdfFileName, String output,
                              String encoding) {
        // sdFilePath is joined straight to the file name, so it must end with a slash;
        // "SIMCardInfo/" plus a name gives a file inside the SIMCardInfo folder at the external
        // storage root.
        final String pathAndFileName = Environment.getExternalStorageDirectory() + "/" + sdFilePath + pdfFileName;
        final String exportPath = Environment.getExternalStorageDirectory() + "/" + sdFilePath;
        new File(exportPath).mkdirs();
        File file = new File(pathAndFileName);
        try {
            // createNewFile returns false when the file already exists, and the FileOutputStream
            // below then truncates it, so a report with the same name is overwritten.
            file.createNewFile();
            try {
                FileOutputStream fileOutputstream = new FileOutputStream(file);
                try {
                    // An unknown encoding name throws UnsupportedEncodingException, which is an
                    // IOException, so it ends in the outer catch with the failure toast.
                    fileOutputstream.write(output.getBytes(encoding));
                } finally {
                    // Closing in finally releases the stream even when the write throws; an
                    // IOException from close also reaches the outer catch.
                    fileOutputstream.close();
                }
                // The success toast names the full path and appears only after the bytes are
                // written and the stream is closed.
                Toast.makeText(this, getString(R.string.report_exported_path) + " " + pathAndFileName, Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                // FileOutputStream throws FileNotFoundException when the file can't be opened for
                // writing; it is a subclass of IOException, caught here first with the same
                // failure toast.
                Toast.makeText(this, R.string.report_export_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.report_export_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // Each icon follows its tab's page, as the SIM tabs may be fewer than two
    private void setTabIcons(TabPagerAdapter adapter) {
        // Tab i belongs to pager page i after setupWithViewPager, so checking the page type picks
        // its icon. With all four pages, the icons are sim, sim, smartphone and phonebook.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment page = adapter.getItem(i);
            setTabIcon(i, page instanceof DeviceInfoFragment ? R.drawable.smartphone
                    : page instanceof SimContactsFragment ? R.drawable.phonebook : R.drawable.sim);
        }
    }

    // Tabs may be missing when a permission is denied or the device has a single SIM slot
    private void setTabIcon(int position, int iconRes) {
        // getTabAt returns null for a position past the last tab.
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).setIcon(iconRes);
        }
    }

    /**
     * Only the 201 grant callback reaches this. The report is built off the UI thread, while
     * dismissing the dialog, writing the file and showing toasts run back on it through
     * runOnUiThread.
     */
    private void exportReport() {
        showReportProgress();
        (new Thread(new Runnable() {
            public void run() {
                final String output = buildReport();
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissReportProgress();
                        // The report string is encoded as ISO-8859-1, one byte per character,
                        // matching the WinAnsiEncoding fonts the report declares.
                        exportToFile("SIMCardInfo/", Formats.buildPdfFileName(), output, "ISO-8859-1");
                    }
                });
            }
        })).start();
    }

    /**
     * Pages are 612 by 936 points, 8.5 by 13 inches at 72 points per inch. Rows are placed from
     * the bottom as mediaboxHeight minus an offset, so an offset of 200 gives y 736, and rows step
     * 30 points apart. The order is cover, SIM 1, an optional SIM 2 page, device, then a pass that
     * stamps footers on every page.
     */
    private String buildReport() {

        int mediaboxWidth = 612;
        int mediaboxHeight = 936;

        PDFcomponentsLibrary report = new PDFcomponentsLibrary(mediaboxWidth, mediaboxHeight);
        // Left x position shared by titles, rows and footers.
        int startMargin = 85;

        // Add header
        report.addFont("Type1", "Times-Bold", "WinAnsiEncoding");
        // The title goes at y 836 in size 25.
        report.addText(startMargin, mediaboxHeight - 100, 25, getString(R.string.report_title));

        AssetManager assetManager = getAssets();
        try {
            InputStream logoStream = assetManager.open("simcardinfo_logo.png");
            Bitmap logo = BitmapFactory.decodeStream(logoStream);
            logoStream.close();
            InputStream qrCodeStream = assetManager.open("qrcode.png");
            Bitmap qrCode = BitmapFactory.decodeStream(qrCodeStream);
            qrCodeStream.close();
            // Each image is centered as (612 minus its width) / 2, so a 200-wide logo starts at x
            // 206. Both addImage calls come after both decodes, so a failure in either asset
            // leaves the cover without either image, and a null bitmap from decodeStream fails at
            // getWidth and lands in the same catch.
            report.addImage((mediaboxWidth - logo.getWidth()) / 2, 446, logo);
            report.addImage((mediaboxWidth - qrCode.getWidth()) / 2, 216, qrCode);
        } catch (Exception e) {
            // The report is generated without images
        }

        // Information sim 1.
        report.addPage();
        // Each page adds its fonts again before writing text: bold for the section title, Roman
        // for the rows. The footer loop repeats this for each page.
        report.addFont("Type1", "Times-Bold", "WinAnsiEncoding");
        report.addText(startMargin, mediaboxHeight - 155, 21, getString(R.string.title_section_1));
        TelephonyManager phoneManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
        report.addText(startMargin, mediaboxHeight - 200, 19, getString(R.string.simstate) + " : " + Formats.simStateText(Sci_MainActivity.this, phoneManager.getSimState()));
        // Getter values are joined into the text as they are, so a null result prints as the word
        // null.
        report.addText(startMargin, mediaboxHeight - 230, 19, getString(R.string.iccid_report) + " : " + phoneManager.getSimSerialNumber());
        report.addText(startMargin, mediaboxHeight - 260, 19, getString(R.string.imei_report) + " : " + phoneManager.getDeviceId());
        report.addText(startMargin, mediaboxHeight - 290, 19, getString(R.string.imsi_report) + " : " + phoneManager.getSubscriberId());
        report.addText(startMargin, mediaboxHeight - 320, 19, getString(R.string.spn) + " : " + phoneManager.getSimOperatorName());
        report.addText(startMargin, mediaboxHeight - 350, 19, getString(R.string.mcc) + " : " + phoneManager.getNetworkCountryIso());
        report.addText(startMargin, mediaboxHeight - 380, 19, getString(R.string.mobile_operator) + " : " + phoneManager.getNetworkOperatorName());
        report.addText(startMargin, mediaboxHeight - 410, 19, getString(R.string.mcc_mnc_report) + " : " + phoneManager.getSimOperator());
        report.addText(startMargin, mediaboxHeight - 440, 19, getString(R.string.voicemail_tag) + " : " + phoneManager.getVoiceMailAlphaTag());
        report.addText(startMargin, mediaboxHeight - 470, 19, getString(R.string.roaming) + " : " + String.valueOf(phoneManager.isNetworkRoaming()));
        // Only the phone number row replaces null or blank values; trim makes a whitespace-only
        // number count as blank.
        String msisdn = phoneManager.getLine1Number();
        if (msisdn == null || "".equals(msisdn.trim())) {
            msisdn = getString(R.string.not_available);
        }
        report.addText(startMargin, mediaboxHeight - 500, 19, getString(R.string.msisdn_report) + " : " + msisdn);
        report.addText(startMargin, mediaboxHeight - 530, 19, getString(R.string.device_software_version) + " : " + phoneManager.getDeviceSoftwareVersion());

        // Information sim 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Same API level and slot test as the SIM 2 tab, so the PDF gets a SIM 2 page exactly
            // when the pager shows that tab.
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            int simCount = subscriptionManager.getActiveSubscriptionInfoCountMax();
            if (simCount > 1) {
                report.addPage();
                report.addFont("Type1", "Times-Bold", "WinAnsiEncoding");
                report.addText(startMargin, mediaboxHeight - 155, 21, getString(R.string.title_section_2));
                // The default SIM's ICCID is used to skip its own subscription in the list below.
                // If it is null, no subscription rows are written and the page holds only its
                // title and state row.
                String sim0ICCID = phoneManager.getSimSerialNumber();
                int activeSims = subscriptionManager.getActiveSubscriptionInfoCount();
                report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
                // Ready needs every slot to hold an active subscription: with 2 slots and 2 active
                // it reads ready, and with 2 slots and 1 active it reads absent.
                report.addText(startMargin, mediaboxHeight - 200, 19, getString(R.string.simstate) + " : " + (simCount > 1 && simCount == activeSims ? getString(R.string.ready) : getString(R.string.absent)));
                List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptionInfos != null) {
                    for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                        if (sim0ICCID != null && !sim0ICCID.equals(subscriptionInfo.getIccId())) {
                            // Each non-matching subscription writes its rows at the same y
                            // positions, from 230 down to 410.
                            report.addText(startMargin, mediaboxHeight - 230, 19, getString(R.string.iccid_report) + " : " + subscriptionInfo.getIccId());
                            report.addText(startMargin, mediaboxHeight - 260, 19, getString(R.string.spn) + " : " + subscriptionInfo.getDisplayName());
                            report.addText(startMargin, mediaboxHeight - 290, 19, getString(R.string.mcc) + " : " + subscriptionInfo.getCountryIso());
                            report.addText(startMargin, mediaboxHeight - 320, 19, getString(R.string.mobile_operator) + " : " + subscriptionInfo.getCarrierName());
                            report.addText(startMargin, mediaboxHeight - 350, 19, getString(R.string.mcc_mnc_report) + " : " + Formats.mccMnc(subscriptionInfo));
                            // The roaming constant is turned into the text true or false, matching
                            // the boolean text on the SIM 1 page.
                            report.addText(startMargin, mediaboxHeight - 380, 19, getString(R.string.roaming) + " : " + (subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE ? "true" : "false"));
                            msisdn = subscriptionInfo.getNumber();
                            if (msisdn == null || "".equals(msisdn.trim())) {
                                msisdn = getString(R.string.not_available);
                            }
                            report.addText(startMargin, mediaboxHeight - 410, 19, getString(R.string.msisdn_report) + " : " + msisdn);
                        }
                    }
                }
            }
        }

        // Information device.
        report.addPage();
        report.addFont("Type1", "Times-Bold", "WinAnsiEncoding");
        report.addText(startMargin, mediaboxHeight - 155, 21, getString(R.string.title_section_3));
        report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
        // The device page has 16 rows at offsets 200 to 650, so the lowest row sits at y 286,
        // above the footer at y 50.
        report.addText(startMargin, mediaboxHeight - 200, 19, getString(R.string.board) + " : " + Build.BOARD);
        report.addText(startMargin, mediaboxHeight - 230, 19, getString(R.string.bootloader) + " : " + Build.BOOTLOADER);
        report.addText(startMargin, mediaboxHeight - 260, 19, getString(R.string.brand) + " : " + Build.BRAND);
        report.addText(startMargin, mediaboxHeight - 290, 19, getString(R.string.cpu_ab1) + " : " + Build.CPU_ABI);
        report.addText(startMargin, mediaboxHeight - 320, 19, getString(R.string.cpu_ab2) + " : " + Build.CPU_ABI2);
        report.addText(startMargin, mediaboxHeight - 350, 19, getString(R.string.device) + " : " + Build.DEVICE);
        report.addText(startMargin, mediaboxHeight - 380, 19, getString(R.string.display) + " : " + Build.DISPLAY);
        report.addText(startMargin, mediaboxHeight - 410, 19, getString(R.string.hardware) + " : " + Build.HARDWARE);
        report.addText(startMargin, mediaboxHeight - 440, 19, getString(R.string.host) + " : " + Build.HOST);
        report.addText(startMargin, mediaboxHeight - 470, 19, getString(R.string.id) + " : " + Build.ID);
        report.addText(startMargin, mediaboxHeight - 500, 19, getString(R.string.manufacturer) + " : " + Build.MANUFACTURER);
        report.addText(startMargin, mediaboxHeight - 530, 19, getString(R.string.model) + " : " + Build.MODEL);
        report.addText(startMargin, mediaboxHeight - 560, 19, getString(R.string.product) + " : " + Build.PRODUCT);
        report.addText(startMargin, mediaboxHeight - 590, 19, getString(R.string.serial) + " : " + Build.SERIAL);
        report.addText(startMargin, mediaboxHeight - 620, 19, getString(R.string.release) + " : " + Build.VERSION.RELEASE);
        report.addText(startMargin, mediaboxHeight - 650, 19, getString(R.string.sdkint) + " : " + String.valueOf(Build.VERSION.SDK_INT));

        // Adding numbers and footer on pages
        int countPages = report.getPages();
        // This runs after every page exists, so the total is known for the "n / total" label.
        // Without a SIM 2 page there are three pages, labelled 1 / 3 to 3 / 3. setContentStream
        // selects page i, counted from zero, before its footer and number are drawn.
        for (int i = 0; i < countPages; i++) {
            report.setContentStream(i);
            report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
            // Footer
            report.addText(startMargin, 50, 15, getString(R.string.report_footer_message));
            // Number
            report.addText(mediaboxWidth - 50, 50, 12, Integer.toString(i + 1) + " / " + Integer.toString(countPages));
        }
        // This text is what exportToFile encodes and writes.
        return report.asString();

    }

    private void showReportProgress() {
        // progress(true, 0) makes an indeterminate spinner, because the build reports no progress
        // steps.
        progressDialog = new MaterialDialog.Builder(this)
                .title(R.string.report_generation_title)
                .content(R.string.report_generation_progress)
                .progress(true, 0)
                .show();
    }

    private void dismissReportProgress() {
        // Guards against a call before any export has created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 101:
                // After a grant, the message is hidden, the menu is rebuilt so
                // onPrepareOptionsMenu can hide the Allow item, and the pager is rebuilt with the
                // tabs now allowed.
                hideMessage();
                invalidateOptionsMenu();
                setupMainScreen();
                break;
            case 201:
                // The export starts only here, after storage access is granted.
                exportReport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 101:
                // The message shows only when both permissions appear in the denied list; if a
                // single one is denied, it stays hidden.
                if (perms != null && perms.size() == 2) {
                    showMessage();
                }
                break;
            case 201:
                // Export has no retry path beyond choosing the menu item again.
                Snackbar.make(mainView, R.string.permission_denied_export, Snackbar.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Both permissions are requested only when neither is held. If at least one is held, the
     * screen is built at once, and setupPagerAdapter shows a snackbar for the one that is missing.
     */
    public void checkPermissions() {
        hideMessage();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) && !EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_msg), 101, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        } else {
            setupMainScreen();
        }
    }

    /**
     * The first-run flag is written only when OK is pressed, so a dialog closed any other way
     * shows again on the next setup. The tabs are built and attached before the icons are set,
     * because setTabIcons reads tabs that setupWithViewPager creates.
     */
    public void setupMainScreen() {
        final SharedPreferences localPreferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        if (localPreferences.getBoolean("isFirstRun", true)) {
            new MaterialDialog.Builder(this)
                    .content(R.string.msg_cookies)
                    .positiveText(android.R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // commit writes the flag synchronously before the callback returns.
                            localPreferences.edit().putBoolean("isFirstRun", false).commit();
                        }
                    })
                    .show();
        }
        if (AppLinks.isRatingEnabled()) {
            AppRater.recordLaunch(this);
            AppRater.rateIfDue(this);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.container_viewpager);
        setupPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The cast holds because setupPagerAdapter always installs a TabPagerAdapter.
        setTabIcons((TabPagerAdapter) viewPager.getAdapter());
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
        // Removing the listener stops taps on the main view from starting another permission
        // request.
        mainView.setOnClickListener(null);
    }

    public void showMessage() {
        messageView.setVisibility(View.VISIBLE);
        // Every tap while the message is visible re-runs the permission check.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before checkPermissions, which may build the screen straight
        // away using mainView and tabLayout.
        setContentView(R.layout.scactivity_main);
        toolbar = (Toolbar) findViewById(R.id.container_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        mainView = findViewById(R.id.main);
        messageView = (TextView) findViewById(R.id.msg);
        tabLayout = (TabLayout) findViewById(R.id.container_tabs);
        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared interstitial holds this activity, so the next one makes its own
        AdCounter.interstitialAd = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to super, whose result is returned. Allow repeats the 101
        // request, Export asks only for storage under 201, Rate and Other apps open store pages,
        // and Share sends plain text through a chooser.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_allow:
                EasyPermissions.requestPermissions(this, getString(R.string.permissions_msg), 101, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.action_export:
                EasyPermissions.requestPermissions(this, getString(R.string.permissions_msg), 201, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.action_rate:
                AppLinks.openAppPage(this);
                break;
            case R.id.action_other_apps:
                AppLinks.openStoreHome(this);
                break;
            case R.id.action_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getString(R.string.share_text);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem allowItem = menu.findItem(R.id.action_allow);
        // The Allow item is hidden only when both permissions are held, and invalidateOptionsMenu
        // after a grant re-runs this. Share is shown only when rating is enabled.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) && EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            allowItem.setVisible(false);
        } else {
            allowItem.setVisible(true);
        }
        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(AppLinks.isRatingEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls back onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
