/*
 * Lists the third-party libraries supplied by OpenSourcePolicyViewModel, each showing its project
 * and license name and opening its project URL when tapped. onCreate inflates the layout, sets the
 * toolbar title and up button, then attaches a vertical list with dividers and the inner adapter.
 * The adapter observes the view model's libraryList for the activity's lifecycle and redraws the
 * whole list on each emission, reading the current value whenever it counts or binds rows.
 */
package com.valtarel.me.policies.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.common.SimpleDividerItemDecoration
import com.valtarel.me.databinding.ActivityOpenSourcePolicyBinding
import com.valtarel.me.databinding.ItemOpenSourceBinding
import com.valtarel.me.policies.model.OpenSourceLibrary
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class OpenSourcePolicyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOpenSourcePolicyBinding
    /**
     * Resolved through Koin's viewModel delegate on first access, which happens when the adapter
     * is created.
     */
    private val viewModel by viewModel<OpenSourcePolicyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOpenSourcePolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar()
            .withTitle(R.string.ab_title_open_source_policy)
            .withUpButton()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.openSourceList.layoutManager = LinearLayoutManager(this)
        binding.openSourceList.addItemDecoration(SimpleDividerItemDecoration(this, false))
        binding.openSourceList.adapter = OpenSourceListAdapter()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is handled as a back press rather than by going to a parent activity.
        onBackPressed()
        return true
    }

    inner class OpenSourceListAdapter : RecyclerView.Adapter<OpenSourceViewHolder>() {
        init {
            viewModel.libraryList.observe(this@OpenSourcePolicyActivity) {
                // Any new list replaces the whole set, so every row is rebound.
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: OpenSourceViewHolder, position: Int) {
            // A null value is read as empty, matching the 0 from getItemCount.
            val library = viewModel.libraryList.value ?: emptyList()
            holder.bind(library[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceViewHolder {
            // Inflated without a parent, so the root gets no layout params from XML; the next
            // lines give it full width and content height.
            val viewBinding = ItemOpenSourceBinding.inflate(LayoutInflater.from(parent.context))
            viewBinding.root.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            return OpenSourceViewHolder(viewBinding)
        }

        override fun getItemCount(): Int = viewModel.libraryList.value?.size ?: 0
    }

    inner class OpenSourceViewHolder(val binding: ItemOpenSourceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(library: OpenSourceLibrary) {
            binding.libraryName.text = library.project
            binding.licenseName.text = library.licenseName
            binding.container.setOnClickListener {
                openProjectPage(this@OpenSourcePolicyActivity, library, it)
            }
        }

        private fun openProjectPage(
            activity: OpenSourcePolicyActivity,
            library: OpenSourceLibrary,
            view: View
        ) {
            // ACTION_VIEW hands the project URL to whatever app handles it, such as a browser.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(library.projectUrl)
            )
            activity.startActivity(intent)
        }
    }
}
