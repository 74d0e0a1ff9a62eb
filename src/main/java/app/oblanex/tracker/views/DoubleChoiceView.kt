/*
 * Shows a label with two tappable image buttons and reports which one was tapped as an Int code
 * taken from the current BottleTypeCodes. The constructor inflates the layout, reads icons and one
 * tint from the ChoiceView attributes, and wires both buttons. Callers then set the label, the
 * listener and the choice object. setUserChoice must run before any tap, because the click
 * handlers read userChoice, and reading a lateinit before it is assigned throws.
 */
package app.oblanex.tracker.views

import codes.BottleTypeCodes
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import res.R

class DoubleChoiceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
  private lateinit var nameText: TextView
  private lateinit var startButton: AppCompatImageView
  private lateinit var endButton: AppCompatImageView
  private lateinit var startIcon: AppCompatImageView
  private lateinit var endIcon: AppCompatImageView
  private var tintList: ColorStateList? = null

  private var choiceListener: ((Int) -> Unit)? = null
  lateinit var userChoice: BottleTypeCodes

  /**
   * The JvmName gives this explicit setter a JVM signature that differs from the setter Kotlin
   * generates for the public lateinit userChoice, which takes the same parameter type and would
   * otherwise clash.
   */
  @JvmName("setUserChoiceCodes")
  fun setUserChoice(choice: BottleTypeCodes) {
    userChoice = choice
  }

  init {
    bindViews(attrs)
  }

  private fun bindViews(attrs: AttributeSet?) {
    LayoutInflater
      .from(context)
      .inflate(R.layout.double_choice_layout, this)

    startButton = findViewById(R.id.btnChoiceStart)
    endButton = findViewById(R.id.btnChoiceEnd)
    startIcon = findViewById(R.id.ivIconChoiceStart)
    endIcon = findViewById(R.id.ivIconChoiceEnd)
    nameText = findViewById(R.id.tvText)

    if (attrs != null) {
      val styledAttrs = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.ChoiceView, 0, 0
      )

      //set custom drawable resources for start and end icons
      //set the tint color of both buttons
      startIcon.setImageResource(
        styledAttrs.getResourceId(
          R.styleable.ChoiceView_rightIcon,
          0
        )
      )
      endIcon.setImageResource(
        styledAttrs.getResourceId(
          R.styleable.ChoiceView_leftIcon,
          0
        )
      )

      // If the tint attribute is missing, the color is 0, so both buttons get a ColorStateList
      // holding that single value.
      tintList = ColorStateList.valueOf(
        styledAttrs.getColor(
          R.styleable.ChoiceView_tint,
          0
        )
      )

      startButton.imageTintList = tintList
      endButton.imageTintList = tintList
    }

    setupClickListeners()
  }

  private fun setupClickListeners() {
    startButton.setOnClickListener { onStartClicked(it) }
    endButton.setOnClickListener { onEndClicked(it) }
  }

  private fun onStartClicked(view: View) {
    // Each button maps to a different code from the same choice object. If no listener has been
    // set, the tap is dropped.
    choiceListener?.invoke(userChoice.startCode())
  }

  private fun onEndClicked(view: View) {
    choiceListener?.invoke(userChoice.endCode())
  }

  fun setChoiceName(value: String) {
    nameText.text = value
  }

  fun setOnChoiceChangedListener(listener: (Int) -> Unit) {
    this.choiceListener = listener
  }

  /**
   * This replaces the XML tint on both buttons and leaves the stored tintList as it was.
   */
  fun setTintColor(color: Int) {
    this.startButton.imageTintList = ColorStateList.valueOf(color)
    this.endButton.imageTintList = ColorStateList.valueOf(color)
  }
}
