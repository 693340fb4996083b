package pl.norririo.treespot.featureSettings.binder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.treespot.featureSettings.R

/**
 * Shows the database part of the settings in [layout]: what is loading, the error of a check that
 * could not reach the server, or whether the database is up to date with the button that updates
 * it.
 */
class DatabaseViewBinder(private val layout: View) {
    private val databaseText: TextView = ViewCompat.requireViewById<TextView>(layout, R.id.database_text)
    private val infoText: TextView = ViewCompat.requireViewById<TextView>(layout, R.id.info_text)
    private val additionalInfoIcon: ImageView = ViewCompat.requireViewById<ImageView>(layout, R.id.additional_info_ic)
    private val additionalInfoText: TextView = ViewCompat.requireViewById<TextView>(layout, R.id.additional_info_text)
    private val progress: ProgressBar = ViewCompat.requireViewById<ProgressBar>(layout, R.id.progress_view)
    private val actionButton: Button = ViewCompat.requireViewById<Button>(layout, R.id.action_button)

    fun showLoading(loadingType: LoadingType) {
        progress.visibility = View.VISIBLE
        actionButton.visibility = View.GONE
        infoText.setText(if (loadingType == LoadingType.UPDATING) R.string.database_updating else R.string.database_checking)
    }

    fun hideLoading() {
        progress.visibility = View.GONE
    }

    /** Shows that the server could not be asked, with the reason, and a button that asks again. */
    fun showError(errorMessage: String, retry: () -> Unit) {
        infoText.setText(R.string.database_check_failed)
        additionalInfoText.text = errorMessage
        val detail = if (errorMessage.isEmpty()) View.GONE else View.VISIBLE
        additionalInfoText.visibility = detail
        additionalInfoIcon.visibility = detail
        actionButton.setText(R.string.try_again)
        actionButton.visibility = View.VISIBLE
        actionButton.setOnClickListener { retry() }
    }

    fun hideError() {
        additionalInfoText.visibility = View.GONE
        additionalInfoIcon.visibility = View.GONE
    }

    /** Shows whether the database is up to date; when it is not, the button updates it. */
    fun showDbInfo(isDatabaseUpToDate: Boolean, updateDatabase: () -> Unit) {
        databaseText.setText(R.string.database)
        if (isDatabaseUpToDate) {
            infoText.setText(R.string.database_up_to_date)
            actionButton.visibility = View.GONE
            actionButton.setOnClickListener(null)
        } else {
            infoText.setText(R.string.database_update_available)
            actionButton.setText(R.string.update_database)
            actionButton.visibility = View.VISIBLE
            actionButton.setOnClickListener { updateDatabase() }
        }
    }
}
