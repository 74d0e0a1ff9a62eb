/*
 * Drives a screen for adding or editing a note tied to a baby profile, keeping the note's title
 * and date in NoteViewModel. onCreate inflates the layout, hands the launch intent to the view
 * model, then wires click listeners, observers and the text field. Edits to the text, date stepper
 * or date picker are written into the view model, and its LiveData pushes values back into the
 * views. Saving requires a non-blank title, shows an interstitial if one is ready, calls saveNote
 * and closes. Ads load only inside the consent callback.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.oblanex.tracker.managers.AnimationHelper
import app.viewmodel.BaseActivity
import app.viewmodel.NoteViewModel
import ads.BannerAd
import ads.ConsentManager
import ads.InterstitialManager
import resources.StringRes
import app.tracker.binding.DatePickerBinding3
import ui.DateTimePickerSheet.PickerType

class ActivityNoteAddEdit : BaseActivity() {
    private lateinit var binding: DatePickerBinding3
    private val viewModel: NoteViewModel by viewModels()
    private val bannerAd: BannerAd by lazy {
        BannerAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this)
    }
    private val interstitialAd:InterstitialManager by lazy {
        InterstitialManager(this,this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DatePickerBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent is handled only on first creation, because a view model from viewModels()
        // survives configuration changes and already holds its values.
        if (savedInstanceState == null) {
            viewModel.handleIntent(intent)
        }

        setupClickListeners()

        observeViewModel()

        bindTextAndFocus()

        ConsentManager.initialize(this){
            interstitialAd.loadAd(isPremium)
            bannerAd.showAd(binding.adContainer,isPremium)
        }
    }

    private fun bindTextAndFocus(){
        binding.etText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit copies the whole text into noteTitle, which is the value onSaveClicked
            // checks.
            override fun afterTextChanged(s: Editable?) {
                viewModel.noteTitle.value = s.toString()
            }
        })

        binding.etText.setOnFocusChangeListener { v,hasFocus ->
            onFocusChange(v, hasFocus)
        }
    }

    /**
     * Panning while the field has focus keeps it visible above the keyboard; once focus leaves,
     * the window no longer adjusts.
     */
    private fun onFocusChange(v:View,hasFocus:Boolean){
        if(hasFocus){
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }else{
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun observeViewModel() {
        // A null profile leaves the default colours and date limit untouched.
        viewModel.babyProfile.observe(this) { profile ->
            profile?.let {
                setStatusBarColor2(it.color)
                binding.datePicker.color = it.color
                binding.datePicker.setPastDateLimit(it.birthDate.time)
                binding.actionButton.setTintColor(it.color)
                binding.confirmButton.backgroundTintList = ColorStateList.valueOf(it.color)
            }
        }

        viewModel.noteDate.observe(this) { time ->
            time?.let {
                binding.datePicker.updateTimestamp(it)
                // Each date emission also rewrites the field from noteTitle, and the text watcher
                // then stores the same string back.
                binding.etText.setText(viewModel.noteTitle.value)
            }
        }
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnActionClickListener { finish() }

        binding.datePicker.setOnStepClickListener { newTime ->
            viewModel.noteDate.value = newTime
        }

        binding.datePicker.setupSelectDuration(StringRes.datePickerTitle, PickerType.DATE_WITH_TIME, supportFragmentManager) { timestamp ->
            viewModel.noteDate.value = timestamp
        }

        binding.confirmButton.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onSaveClicked(view: View){
        // A title that is empty or only whitespace shakes the field and returns without saving or
        // closing.
        if (viewModel.noteTitle.value!!.isBlank()){
            AnimationHelper.shake(binding.etText)
            return
        }
        // The ad is requested before saveNote and finish.
        interstitialAd.showIfReady(isPremium)
        viewModel.saveNote()
        finish()
    }

    companion object Launcher {
        /**
         * Both ids travel as Long extras under these keys, and noteId is 0L when the caller omits
         * it.
         */
        fun launch(context: Context, babyProfileId: Long, noteId: Long = 0L) {
            val intent = Intent(context, ActivityNoteAddEdit::class.java).apply {
                putExtra("babyProfileId", babyProfileId)
                putExtra("keyExtraNoteId", noteId)
            }
            context.startActivity(intent)
        }
    }
}
