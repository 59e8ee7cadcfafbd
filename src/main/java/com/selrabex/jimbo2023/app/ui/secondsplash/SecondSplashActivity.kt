/*
 * Runs a second splash screen. It builds the binding from checked child views, styles them, and
 * types out one random tip. Then it either starts an ad timer or proceeds at once. startAdTimer
 * may preload a smart-disconnect interstitial and works out a shared skip flag from settings. It
 * may also load a smart-connect interstitial, then schedules SmartAdTimerTask every 3 seconds on a
 * single-thread executor. proceed cancels that timer, updates AppState and posts ActivityRunnable
 * to the main thread after 200 ms. A pause while the timer flow runs ends the screen. onDestroy
 * shuts the executor and runs the exit path unless canExit is set.
 */
package com.selrabex.jimbo2023.app.ui.secondsplash

import app.disconnect.ads.InterstitialLoadCallback
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.viewbinding.ViewBindings
import animation.AnimatorCallbackListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.selrabex.jimbo2023.R
import com.selrabex.jimbo2023.app.ui.splash.SplashViewModel
import settings.AppSettingKey as Key
import dagger.hilt.android.AndroidEntryPoint
import databinding.SecondSplashBinding
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import splash.SmartAdTimerTask
import splash.SmartConnectAdLoadCallback
import splash.Tip
import splash.TipAnimationCallback
import state.AppState
import tasks.ActivityRunnable
import util.ExitHandler

@AndroidEntryPoint(AppCompatActivity::class)
class SecondSplashActivity : Hilt_SecondSplashActivity() {

    lateinit var binding: SecondSplashBinding
    private val vm: SplashViewModel by viewModels()
    /**
     * Handle of the fixed-rate task; proceed and onPause cancel it.
     */
    var timer: ScheduledFuture<*>? = null
    /**
     * SmartAdTimerTask runs on this one background thread, not the main thread. After onDestroy
     * shuts it down, scheduling on it again throws, and the catch in startAdTimer takes that case.
     */
    private val timerExecutor = Executors.newSingleThreadScheduledExecutor()
    /**
     * In this file it becomes true only on the branch with no ad flow. While false, onDestroy
     * treats leaving as an app exit.
     */
    var canExit = false
    var isAdLoaded = false

    var interstitialAd: InterstitialAd? = null
    @JvmField var smartDisconnectAd: InterstitialAd? = null
    val TAG = "SecondSplashActivity"

    /**
     * Starts true, and startAdTimer sets it false. onPause acts only while it is false and then
     * resets it, so its cleanup runs at most once per timer start.
     */
    var isStopped = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.second_splash, null, false)
        // Same missing-view tracking as the nested checks: a failed lookup leaves missingId naming
        // the absent view for the throw below.
        var missingId = R.id.iv_logo
        val ivLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo)
        if (ivLogo != null) {
            missingId = R.id.cl_container
            val clContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_container)
            if (clContainer != null) {
                missingId = R.id.lottie_animation
                val lottieAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_animation)
                if (lottieAnimation != null) {
                    // The root view serves both as binding.root and as clRoot.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    if (tvTitle != null) {
                        missingId = R.id.tv_question
                        val tvQuestion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_question)
                        if (tvQuestion != null) {
                            val newBinding = SecondSplashBinding()
                            newBinding.root = rootLayout
                            newBinding.ivLogo = ivLogo
                            newBinding.clContainer = clContainer
                            newBinding.lottieAnimation = lottieAnimation
                            newBinding.clRoot = rootLayout
                            newBinding.tvTitle = tvTitle
                            newBinding.tvQuestion = tvQuestion
                            binding = newBinding
                            setContentView(binding.root)

                            // Colours, backgrounds, the Lottie asset and the logo are set in code
                            // on top of the inflated layout.
                            binding.clRoot.setBackgroundColor(getColor(R.color.bg_splash))
                            binding.clContainer.setBackgroundResource(R.drawable.bg_white_rectangle_rounded_12)
                            binding.tvQuestion.setTextColor(getColor(R.color.text_primary))
                            binding.tvTitle.setTextColor(getColor(R.color.text_primary))
                            binding.lottieAnimation.setAnimation("second_splash_anim_gem.json")
                            binding.ivLogo.setImageResource(R.drawable.logo_rocket)


                            val questions = listOf(
                                Tip(getString(R.string.tip1), getString(R.string.tip1_answer)),
                                Tip(getString(R.string.tip2), getString(R.string.tip2_answer)),
                                Tip(getString(R.string.tip3), getString(R.string.tip3_answer))
                            )
                            // Picks one of the three tips at random.
                            val randomQuestion = questions.random()

                            // Animate the random question
                            animateText(this, binding.tvQuestion, randomQuestion.question, TipAnimationCallback(this, randomQuestion))



                            // Either flag starts the ad timer. Otherwise canExit is set first, so
                            // that the later onDestroy does not run the exit path.
                            if (Key.IS_IRANIAN_USER.getBoolean()) {
                                startAdTimer()
                            } else if (Key.FOREIGN_SMART.getBoolean()) {
                                startAdTimer()
                            } else {
                                canExit = true

                                proceed()
                            }
                            return
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }


    /**
     * Loads only when the ad unit is set, the feature is active, and the launch count reaches the
     * interval. For example, count 5 with interval 3 loads and count 2 does not. It also loads
     * only while no ad is held.
     */
    fun loadSmartDisconnectAd() {
        if (Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString() != null
            && Key.INT_SMART_DISCONNECT_ACTIVE.getBoolean()
            && Key.APP_LAUNCH_COUNT.getInt() >= Key.INT_SMART_DISCONNECT_INTERVAL.getInt()
        ) {
            val adRequest = AdManagerAdRequest.Builder().build()
            val smartDisconnectAdUnit = Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString()!!

            if (smartDisconnectAd == null) {
                InterstitialAd.load(this, smartDisconnectAdUnit, adRequest, InterstitialLoadCallback(this, 2))
            }
        }
    }

    fun startAdTimer() {

        // The preload happens only with LOAD_SMART_TOGETHER, and the same conditions are checked
        // again inside loadSmartDisconnectAd.
        if (Key.LOAD_SMART_TOGETHER.getBoolean()) {
            if (Key.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString() != null
                && Key.INT_SMART_DISCONNECT_ACTIVE.getBoolean()
                && Key.APP_LAUNCH_COUNT.getInt() >= Key.INT_SMART_DISCONNECT_INTERVAL.getInt()
            ) {
                loadSmartDisconnectAd()
            }
        }


        // Marks the timer flow as running, so onPause will tear it down.
        isStopped = false


        try {
            // Skip ad
            val skip = Ref.BooleanRef()

            if (!Key.INT_SMART_CON_ACTIVE.getBoolean()) skip.element = true

            // With interval 3, counts 1 to 3 set skip here and count 4 does not.
            if (Key.APP_LAUNCH_COUNT.getInt() <= Key.INT_SMART_CON_INTERVAL.getInt()) skip.element = true


            // Show ad if first time opening app
            if (Key.IS_FIRST_TIME_LAUNCH.getBoolean()) skip.element = false


            // Loads when the unit is set, the feature is active, and either the count reaches the
            // interval or this is the first launch.
            if (Key.INTERSTITIAL_SMART_CONNECT_AD_UNIT.getString() != null
                && Key.INT_SMART_CON_ACTIVE.getBoolean()
                && (Key.APP_LAUNCH_COUNT.getInt() >= Key.INT_SMART_CON_INTERVAL.getInt() || Key.IS_FIRST_TIME_LAUNCH.getBoolean())
            ) {
                val adRequest = AdManagerAdRequest.Builder().build()
                val id = Key.INTERSTITIAL_SMART_CONNECT_AD_UNIT.getString()!!


                // An ad that is already held sets skip and starts no new load.
                if (interstitialAd != null) {
                    skip.element = true
                } else {
                    InterstitialAd.load(this, id, adRequest, SmartConnectAdLoadCallback(this, skip))
                }
            }


            // Both refs are created here and handed only to the timer task, which shares them
            // across its runs.
            var timesChecked = Ref.BooleanRef()
            timesChecked.element = true
            val timeToCheckSmartServer = Ref.ObjectRef<ScheduledFuture<*>>()

            // Run the check every 3 seconds
            timer = timerExecutor.scheduleAtFixedRate(
                SmartAdTimerTask(
                    timesChecked,
                    this,
                    timeToCheckSmartServer,
                    skip
                ), 0L, 3L, TimeUnit.SECONDS)


        } catch (e: Exception) {
            AppState.setSmartRunning(false)
            proceed()
        }
    }

    /**
     * Pins the intent to an app package chosen by URL prefix. The instagram.com prefix is tested
     * first, because it also starts with "http". If the pinned app is missing, the start is
     * retried with no package so any handler can open it. A failure in that retry reaches the
     * outer catch and is only printed.
     */
    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            // NEW_TASK starts the target in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (url.startsWith("https://instagram.com")) {
                intent.setPackage("com.instagram.android")
            } else if (url.startsWith("http") || url.startsWith("googlechrome")) {
                intent.setPackage("com.android.chrome")
            } else if (url.startsWith("market")) intent.setPackage("com.android.vending")
            try {
                startActivity(intent)
            } catch (e1: ActivityNotFoundException) {
                intent.setPackage(null)
                startActivity(intent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } catch (e1: NullPointerException) {
            e1.printStackTrace()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Under the executor's default policy, periodic tasks do not run again after shutdown.
        super.onDestroy()
        // Cancel the Lottie animation
        binding.lottieAnimation.cancelAnimation()
        binding.tvQuestion.animation = null
        binding.tvTitle.animation = null
        timerExecutor.shutdown()

        // finishAffinity also closes the activities below this one in its task.
        if (!canExit) {
            ExitHandler.onExit(this, 4)

            finishAffinity()
        }


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are reapplied on every focus gain, so bars revealed by the user are
        // hidden again; only IS_IRANIAN_USER enables this.
        if (Key.IS_IRANIAN_USER.getBoolean() && hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    companion object {


        /**
         * Types text one character at a time. The animator counts from 0 to the length, and each
         * update shows that many leading characters.
         */
        fun animateText(activity: SecondSplashActivity, view: TextView, text: String, callback: TipAnimationCallback? = null) {
            if (text.isEmpty()) return  // Nothing to animate for an empty text


            val anim = ValueAnimator.ofInt(0, text.length)
            // 333 ms per character, so a 30-character tip takes 9990 ms.
            anim.duration = 333 * text.length.toLong()
            anim.repeatCount = 0


            anim.addUpdateListener { animation ->
                val curCharCount = animation.animatedValue as Int
                val startSpelling = text.substring(0, curCharCount.coerceAtMost(text.length)) // Ensure valid substring

                view.text = startSpelling
            }


            // The callback may be null; it is wrapped with 3 as given.
            anim.addListener(AnimatorCallbackListener(callback, 3))

            anim.start()





        }

    }




    /**
     * cancel(true) may interrupt a task run that is in progress. A Handler on the main looper runs
     * ActivityRunnable on the main thread whatever thread calls proceed.
     */
    fun proceed() {
        if (timer != null && !timer!!.isCancelled) timer!!.cancel(true)
        interstitialAd = null

        AppState.setSplashShown(true)

        if (Key.SMART_ACTIVE.getBoolean()) AppState.setSmartRunning(false)


        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ActivityRunnable(this, 1), 200)
    }

    /**
     * Leaving the screen while the ad timer runs stops the flow and finishes. If canExit is still
     * false then, onDestroy runs the exit path.
     */
    override fun onPause() {
        super.onPause()

        if (!isStopped) {
            AppState.setSmartRunning(false)

            isStopped = true
            if (timer != null && !timer!!.isCancelled) timer!!.cancel(true)
            finish()
        }
    }

}
