/*
 * Shows the main screen: a grid of counters read from ContadorManager, with a navigation drawer, a
 * bottom sheet of actions on long press, a guided tutorial over the first card, and
 * press-back-twice to exit. initView wires the toolbar, drawer and grid listeners once, and every
 * onResume calls refreshCounters to reload the list, pick the column count and switch the empty
 * view. The grid then calls onBind for each card, which fills tags, the estimate card, the chart
 * and possibly the tutorial targets. The animateOnBind flag is shared across these steps: it is
 * set on init and after returning from counter info, and cleared in onPause, so only those
 * refreshes animate.
 */
package com.cynovel.kilowatts.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.Uri
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.BounceInterpolator
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.databinding.ContadorItemLayoutBinding
import com.cynovel.kilowatts.databinding.MainActivityBinding
import com.cynovel.kilowatts.model.ContadorModel
import com.cynovel.kilowatts.model.TutorialItems
import com.cynovel.kilowatts.storage.ContadorManager
import com.cynovel.kilowatts.storage.TagCache
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog
import com.cynovel.kilowatts.ui.dialog.ContadorActionsFragment
import com.cynovel.kilowatts.ui.dialog.ContadorActionsFragment.ContadorActionListener
import com.cynovel.kilowatts.ui.dialog.ContadorActionsFragment.ContadorActionListener.ContadorAction
import com.common.app.CommonApplication
import com.common.async.runDelayed
import com.common.binding.view.BindingAdapter
import com.common.binding.view.GridRecyclerBinding
import com.common.binding.view.OnAdapterBindListener
import com.common.binding.view.OnAdapterItemLongClickListener
import com.common.showcase.TutorialHelper
import com.common.util.AnimUtils
import com.common.util.Permissions as PermissionHelper
import com.github.amlcurran.showcaseview.ShowcaseView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.util.Random

class MainActivity : MasterActivity<MainActivityBinding>(),
        NavigationView.OnNavigationItemSelectedListener,
        ContadorActionListener,
        OnAdapterBindListener<ContadorModel, ContadorItemLayoutBinding>,
        OnAdapterItemLongClickListener<ContadorModel> {

    /**
     * Assigned in initView, which must run before onResume reaches refreshCounters, or the
     * lateinit access throws.
     */
    private lateinit var contadoresGridView: GridRecyclerBinding<ContadorModel>

    /**
     * Kept so onPause can hide a tutorial that is still on screen.
     */
    private var showcase: ShowcaseView? = null
    /**
     * These four views are set together in onBind just before startShowcase, which dereferences
     * them with !!.
     */
    private var consumoTarget: View? = null
    private var moneyTarget: View? = null
    private var estimadoTarget: View? = null
    private var badgeTarget: View? = null

    /**
     * Armed by the first back press and cleared by a task that runs 3 seconds later, so only a
     * second press inside that window exits.
     */
    private var exitPressed = false
    /**
     * Size from the last refresh; onBind uses it for the estimate card's pivot and delay, so it
     * must be updated before setData triggers binding.
     */
    private var contadorCount = 0
    private var animateOnBind = true
    /**
     * Id of the update entry added at runtime in initView and matched in onNavigationItemSelected.
     */
    private val MENU_ITEM_UPDATE = 1234

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.app_name)
        binding.toolbar.setSubtitle(R.string.contadores)

        contadoresGridView = binding.gridRecycler as GridRecyclerBinding<ContadorModel>
        contadoresGridView.setOnAdapterItemClickListener(this)
        contadoresGridView.setOnAdapterBindListener(this)
        animateOnBind = true

        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout,
                binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        //navigation header
        binding.navView.addHeaderView(
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater,
                        R.layout.drawer_header_layout, binding.navView, false).root)
        binding.navView.setNavigationItemSelectedListener(this)

        // A stored value of null or the literal text "null" counts as unknown. Any other value
        // that differs from the installed version adds an update entry at menu order 10.
        val gpVersion = CommonApplication.instance.getStoredGooglePlayVersion()
        if (gpVersion != null && gpVersion != "null") {
            if (CommonApplication.instance.appVersion != gpVersion) {
                binding.navView.menu.add(Menu.NONE, MENU_ITEM_UPDATE, 10, getString(R.string.actualizar_a_x, gpVersion))
                        .setIcon(R.drawable.ic_shop)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        refreshCounters()
    }

    override fun onPause() {
        super.onPause()
        animateOnBind = false
        dismissShowcase()
    }

    /**
     * The list is read again from ContadorManager each time, so deletions and additions made
     * elsewhere show up on resume. Example: 1 counter gives a single column, 0 or 3 give two.
     */
    private fun refreshCounters() {
        contadorCount = ContadorManager.getInstance().contadores.size
        val manager = GridLayoutManager(this, if (contadorCount == 1) 1 else 2)
        contadoresGridView.setLayoutManager(manager)
        contadoresGridView.setData(ContadorManager.getInstance().contadores)
        contadoresGridView.setItemLayout(R.layout.contador_item_layout)

        //display empty message
        if (contadorCount == 0) {

            // Menu position 4 is used by index rather than by id, and the size check avoids
            // getItem throwing on a shorter menu. Reordering the drawer menu changes which item
            // gets this icon.
            if (binding.navView.menu.size() > 4) {
                val backupMenuItem = binding.navView.menu.getItem(4)
                backupMenuItem?.setIcon(R.drawable.ic_settings_backup_restore)
            }

            binding.noDataView.visibility = View.VISIBLE

            // With no counters, the empty view says whether storage permission is missing or the
            // list is simply empty.
            if (!PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                binding.headerIcon.setImageResource(R.drawable.ic_sd_storage_80)
                binding.title.setText(R.string.no_permissions)
            } else {
                binding.headerIcon.setImageResource(R.drawable.ic_dashboard_80dp)
                binding.title.setText(R.string.no_contadores)
            }
        } else {
            binding.noDataView.visibility = View.GONE

            if (binding.navView.menu.size() > 4) {
                val backupMenuItem = binding.navView.menu.getItem(4)
                backupMenuItem?.setIcon(R.drawable.ic_backup)
            }
        }


        AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)
        //scroll to top
        runDelayed(500L) { binding.listContainer.fullScroll(View.FOCUS_UP) }
    }

    override fun getLayoutResource(): Int {
        return R.layout.main_activity
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add action is only offered when storage permission is granted, matching the
        // empty-view message above.
        if (PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            menuInflater.inflate(R.menu.add_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Only the add action is consumed here; anything else goes to the superclass.
        if (id == R.id.action_add) {
            startActivityForResult<AddContadorActivity>(REQUEST_CODE_ADD_COUNTER)
        } else
            return super.onOptionsItemSelected(item)

        return true
    }

    override fun onItemClick(view: View, itemData: ContadorModel, position: Int) {
        openCounterInfo(itemData)
    }

    /**
     * The counter is passed by id, and a null counter opens nothing.
     */
    private fun openCounterInfo(contador: ContadorModel?) {
        if (contador != null)
            startActivityForResult<CounterInfoActivity>(REQUEST_CODE_VIEW_COUNTER, "EXTRA_CONTADOR_ID" to contador.id)
    }

    private fun openEditCounter(contador: ContadorModel?) {
        if (contador != null)
            startActivity<EditContadorActivity>("EXTRA_CONTADOR_ID" to contador.id)
    }

    private fun confirmDeleteCounter(contador: ContadorModel) {
        // Confirming removes the counter, saves, and redraws before showing the message;
        // cancelling only logs the cancel.
        ConfirmDialog.show(this, R.string.confirm_delete_contador, DialogInterface.OnClickListener { _, _ ->
            //delete counter
            ContadorManager.getInstance().contadores.remove(contador)
            ContadorManager.getInstance().save()
            refreshCounters() //refresh list
            showMessageRes(R.string.contador_eliminado_correctamente, true)

            //log delete event
            AnalyticsLogger.logCounterDelete(true)
        }, DialogInterface.OnCancelListener { _ ->
            //log cancel deletion
            AnalyticsLogger.logCounterDelete(false)
        })
    }

    override fun onContadorAction(contador: ContadorModel, action: ContadorAction) {
        when (action) {
            ContadorActionListener.ContadorAction.VIEW -> {
                openCounterInfo(contador)
            }

            ContadorActionListener.ContadorAction.EDIT -> {
                openEditCounter(contador)
            }

            ContadorActionListener.ContadorAction.DELETE -> {
                confirmDeleteCounter(contador)
            }
        }
    }

    /**
     * Returning true consumes the long press so it does not also count as a normal click.
     */
    override fun onItemLongClick(view: View, itemData: ContadorModel, position: Int): Boolean {
        //display quick actions
        val contadorActions = ContadorActionsFragment()
        contadorActions.setListener(this).setContador(itemData).show(supportFragmentManager,
                "ContadorActionsBottomSheetDialogFragment")
        return true
    }

    override fun onBind(holder: BindingAdapter.BindingHolder<ContadorItemLayoutBinding>, itemData: ContadorModel) {
        val lecturaModel = itemData.lastLectura
        val estimateModel = ContadorManager.getInstance().getEstimate(itemData.id)
        // The tag grid uses one column when there is exactly one tag, otherwise two.
        val tags = TagCache.buildTags(itemData.id, estimateModel)
        holder.binding.tagList.setLayoutManager(GridLayoutManager(this, if (tags.size == 1) 1 else 2))
        holder.binding.tagList.setData(tags)

        //consumo estimado
        holder.binding.setEstimado(estimateModel)

        if (estimateModel != null) {
            holder.binding.estimadoCard.pivotY = 0f
            // The card flips about its top edge. The pivot is the card's horizontal middle:
            // width/2 for a full-width single card, width/4 for a half-width card. Example: a 1080
            // px screen with two columns gives pivotX 270.
            holder.binding.estimadoCard.pivotX = (resources.displayMetrics.widthPixels / (if (contadorCount == 1) 2 else 4)).toFloat()
            // Without animation the card is reset to flat, because recycled holders may still
            // carry a partial rotation.
            holder.binding.estimadoCard.rotationX = if (animateOnBind) -90f else 0f
            if (animateOnBind) {
                // Delay is 0 to 499 ms, which staggers the flips across cards.
                var delay = Random().nextInt(500)
                if (contadorCount == 1)  //no delay if single counter
                    delay = 0

                AnimUtils.animateFloat(holder.binding.estimadoCard, "RotationX", -90f, 0f, 1000, delay.toLong(), BounceInterpolator()).start()
            }
        }

        // The tutorial only starts on the card at adapter position 0, and only when it has
        // consumption above zero, at least one tag and an estimate, so every target view exists.
        // Each rebind of that card can call this again.
        if (holder.adapterPosition == 0 && lecturaModel.consumed > 0 && !holder.binding.tagList.data.isEmpty() && estimateModel != null) {
            consumoTarget = holder.binding.lecturaValueText
            moneyTarget = holder.binding.lecturaMoneyText
            estimadoTarget = holder.binding.counterUnitText
            badgeTarget = holder.binding.tagList
            startShowcase()
        }

        //assign contadores data to the chart
        holder.binding.consumoGraph.loadMonth(itemData.id, animateOnBind)
    }

    /**
     * Waits 1000 ms for the card to settle. The drawer is closed only if TutorialHelper actually
     * returned an overlay.
     */
    private fun startShowcase() {
        runDelayed(1000) {
            showcase = TutorialHelper.getInstance().show(this, null,
                    TutorialHelper.TutorialStep(TutorialItems.consumoTutorial, consumoTarget!!),
                    TutorialHelper.TutorialStep(TutorialItems.consumoMoneyTutorial, moneyTarget!!),
                    TutorialHelper.TutorialStep(TutorialItems.estimadosAreaTutorial, estimadoTarget!!),
                    TutorialHelper.TutorialStep(TutorialItems.badgeAreaTutorial, badgeTarget!!))
            if (showcase != null)
                closeDrawer()
        }
    }

    private fun dismissShowcase() {
        // A null or already hidden overlay is left alone.
        if (showcase?.isShowing() ?: false) showcase?.hide()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        // Each entry opens its screen. The theme entry expects a result that onActivityResult
        // handles.
        if (id == R.id.action_calc) {
            startActivity<CalculatorActivity>()

        } else if (id == R.id.action_equipos) {
            startActivity<EquiposActivity>()

        } else if (id == R.id.action_reminders) {
            startActivity<RemindersActivity>()

        } else if (id == R.id.action_theme) {
            startActivityForResult<ThemeSelectorActivity>(REQUEST_CODE_CHANGE_THEME)

        } else if (id == R.id.action_backup) {
            startActivity<BackupRestoreActivity>()

        } else if (id == R.id.action_info) {
            startActivity<AppInfoActivity>()

        } else if (id == R.id.action_help) { //reset tutorials
            // After reset, refreshCounters rebinds the first card, which lets onBind start the
            // tutorial again.
            TutorialHelper.getInstance().resetShowcase()
            AnalyticsLogger.logResetTutorials()
            refreshCounters()

        } else if (id == MENU_ITEM_UPDATE) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cynovel.kilowatts")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        closeDrawer()
        // Returning false leaves no drawer item shown as selected.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful theme change starts a fresh MainActivity and finishes this one so the new
        // theme is applied.
        if (requestCode == REQUEST_CODE_CHANGE_THEME && resultCode == Activity.RESULT_OK) {
            startActivity<MainActivity>()
            finish()
        }

        // onActivityResult runs before onResume, so this flag is set in time for the refresh that
        // follows and re-enables card animations.
        if (requestCode == REQUEST_CODE_VIEW_COUNTER)
            animateOnBind = true
    }

    override fun onBackPressed() {
        // An open drawer takes precedence: back closes it and neither arms nor triggers exit.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            closeDrawer()
        else if (!exitPressed) {
            runDelayed(3000) { exitPressed = false }
            toast(R.string.press_again_to_exit)
            exitPressed = true
        } else
            super.onBackPressed()
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    companion object {
        /**
         * The request codes used by startActivityForResult. Only theme and view-counter results
         * are acted on; the add screen's result needs no branch because onResume reloads the list
         * anyway.
         */
        private val REQUEST_CODE_ADD_COUNTER = 1
        private val REQUEST_CODE_CHANGE_THEME = 15
        private val REQUEST_CODE_VIEW_COUNTER = 17
    }
}
