/*
 * Provides the screen for entering or editing one meal record, with six category cards, a
 * date-time picker, a comment field and ad slots. State lives in the ViewModel. On first creation
 * it reads the launching intent, and LiveData observers then push its values into the views.
 * Picker dialogs, the comment watcher and the date picker send edits back to the ViewModel. The
 * submit button saves, may show an interstitial, asks the meal widget to refresh, and closes. The
 * binding must be inflated before the setup calls, and the card click handlers expect mealValue to
 * already hold a value.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.activity.viewModels
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import app.oblanex.tracker.widget.WidgetProviderMeal
import app.tracker.binding.MealEntryBinding
import app.tracker.model.MealType
import app.viewmodel.BaseActivity
import resources.StringRes
import ui.DateTimePickerSheet
import ui.ValuePickerDialog

class ActivityMealsAddEditRecord : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer is registered, so every later access
     * finds it initialised.
     */
    private lateinit var binding: MealEntryBinding
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes while the
     * activity instance is recreated.
     */
    private val viewModel: MealAddEditViewModel by viewModels()

    /**
     * Lazy, so no banner object exists until the consent callback first touches it.
     */
    private val bannerAd by lazy {
        BannerAd(
            activity = this,
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            lifecycleOwner = this
        )
    }

    /**
     * Built on first access, which is either the consent callback or the submit button, whichever
     * runs first.
     */
    private val interstitialAd by lazy {
        InterstitialManager(context = this, lifecycleOwner = this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MealEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent extras are read only on first creation. After a configuration change the
        // ViewModel keeps any unsaved edits, and re-reading the intent would overwrite them.
        if (savedInstanceState == null) {
            viewModel.readIntent(intent)
        }
        // The card-to-MealType pairing set here is repeated in the bind calls and the picker
        // handlers, so moving a category to another card means editing all three places.
        binding.mealCardTwo.setType(MealType.FRUIT)
        binding.mealCardThree.setType(MealType.GRAINS)
        binding.mealCardSix.setType(MealType.VEGETABLES)
        binding.mealCardOne.setType(MealType.DAIRY)
        binding.mealCardFour.setType(MealType.MEAT_PROTEIN)
        binding.mealCardFive.setType(MealType.OTHER)

        setupListeners()
        observeData()
        setupNutrientButtons()

        // Ads are loaded only inside this callback, after the consent flow reports back;
        // isPremium() is passed through so each ad manager receives the premium flag.
        ConsentManager.initialize(this) {
            interstitialAd.loadAd(isPremium())
            bannerAd.showAd(binding.adContainer, isPremium())
        }
    }

    override fun onPause() {
        // When launched from the widget, leaving the screen ends it, except during a configuration
        // change, where finishing would prevent the recreation.
        if (viewModel.isLaunchedFromWidget && !isChangingConfigurations) finish()
        super.onPause()
    }


    private fun setupListeners() {
        // Step clicks and a full selection in the picker sheet both deliver epoch milliseconds to
        // the same ViewModel call.
        binding.datePicker.setOnStepClickListener { ms -> viewModel.updateTime(ms) }
        binding.datePicker.setupSelectDuration(
            StringRes.dateTimeTitle,
            DateTimePickerSheet.PickerType.DATE_WITH_TIME,
            supportFragmentManager
        )
        { millis ->
            viewModel.updateTime(millis)
        }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // setText in observeData also fires this watcher, so setNotes receives each observed
            // comment back as well as user edits.
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setNotes(editable)
            }
        })

        // Pan mode keeps the focused comment field visible above the keyboard; with no focus the
        // window is left unadjusted.
        binding.etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    private fun observeData() {
        viewModel.recordData.observe(this) { record ->
            if (record != null) {
                /**
                 * Only the timestamp is taken from recordData; the card values and comment come
                 * from mealValue.
                 */
                binding.datePicker.updateTimestamp(record.timestampMillis)
            }
        }

        viewModel.profileRecord.observe(this) {
            if (it != null) {
                // The birth date becomes the earliest date the picker allows.
                binding.datePicker.setPastDateLimit(it.birthDate.time)
                setStatusBarColor2(it.color)
            }
        }

        // Each emission rebinds all six cards, the comment text and the diversity view from one
        // state object.
        viewModel.mealValue.observe(this) { state ->
            if (state != null) {
                binding.mealCardTwo.bind(state.fruitValue, MealType.FRUIT)
                binding.mealCardThree.bind(state.grainsValue, MealType.GRAINS)
                binding.mealCardSix.bind(state.vegetablesValue, MealType.VEGETABLES)
                binding.mealCardOne.bind(state.dairyValue, MealType.DAIRY)
                binding.mealCardFour.bind(state.meatProteinValue, MealType.MEAT_PROTEIN)
                binding.mealCardFive.bind(state.otherValue, MealType.OTHER)
                binding.etComment.setText(state.comment)
                binding.diversityView.setRecord(state)
            }
        }
    }

    private fun setupNutrientButtons() {
        binding.mealCardTwo.setOnActionClickListener {
            // The !! throws if a card is tapped before mealValue has emitted a non-null value.
            val servings = viewModel.mealValue.value!!.fruitValue
            ValuePickerDialog(this, servings, MealType.FRUIT) { value ->
                viewModel.updateProtein(value)
            }.show()
        }
        binding.mealCardThree.setOnActionClickListener {
            val servings = viewModel.mealValue.value!!.grainsValue
            ValuePickerDialog(this, servings, MealType.GRAINS) { value ->
                viewModel.updateFat(value)
            }.show()
        }
        binding.mealCardSix.setOnActionClickListener {
            val servings = viewModel.mealValue.value!!.vegetablesValue
            ValuePickerDialog(this, servings, MealType.VEGETABLES) { value ->
                viewModel.updateWeight(value)
            }.show()
        }
        binding.mealCardOne.setOnActionClickListener {
            val servings = viewModel.mealValue.value!!.dairyValue
            ValuePickerDialog(this, servings, MealType.DAIRY) { value ->
                viewModel.updateCalories(value)
            }.show()
        }
        binding.mealCardFour.setOnActionClickListener {
            val servings = viewModel.mealValue.value!!.meatProteinValue
            ValuePickerDialog(this, servings, MealType.MEAT_PROTEIN) { value ->
                viewModel.updateCarbs(value)
            }.show()
        }
        binding.mealCardFive.setOnActionClickListener {
            val servings = viewModel.mealValue.value!!.otherValue
            ValuePickerDialog(this, servings, MealType.OTHER) { value ->
                viewModel.updateQuantity(value)
            }.show()
        }
        // The widget refresh is requested right after saveRecord returns, and the activity
        // finishes whether or not an interstitial was shown.
        binding.submitButton.setOnClickListener {
            viewModel.saveRecord()
            interstitialAd.showIfReady(isPremium())
            WidgetProviderMeal.sendForceUpdate(this)
            finish()
        }

        binding.closeButton.setOnActionClickListener {
            // Unlike submit's plain finish, this runs any shared-element exit transition before
            // closing.
            supportFinishAfterTransition()
        }
    }

    companion object {
        /**
         * Callers that omit mealRecordId send 0 under keyExtraMealRecordId, and both extras are
         * the only data this launcher passes.
         */
        fun start(context: Context, babyProfileId: Long, mealRecordId: Long = 0) {
            val intent = Intent(context, ActivityMealsAddEditRecord::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            intent.putExtra("keyExtraMealRecordId", mealRecordId)
            context.startActivity(intent)
        }
    }
}
