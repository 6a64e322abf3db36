/*
 * Shows the company's pages. onCreate asks the server for the page list, sets the title, and loads
 * one page, preferring savedCompanyId and otherwise the first. loadCompanyPage fetches a page's
 * current content. request routes errors from either call into the page content view. searchText
 * and pages are public so PageListBottomSheet can read them when it is built.
 */
package com.ms.engage.ui.company

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import com.ms.engage.databinding.ActivityCompanyInfoBinding
import com.ms.engage.model.CompanyInfoModel
import com.ms.engage.ui.company.list.PageListBottomSheet
import com.ms.engage.utils.Constants
import com.ms.engage.utils.RequestUtility

/** The company's pages: the company's name and reactions, the page shown, and the page list to pick another. */
class CompanyInfoActivity : AppCompatActivity() {

    lateinit var binding: ActivityCompanyInfoBinding
    lateinit var selectedCompanyInfoModel: CompanyInfoModel
    var searchText = ""
    var pages: List<CompanyInfoModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompanyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only stored here; the list sheet reads it when opened, so typing changes nothing
                // already on screen.
                searchText = s.toString()
            }
        })
        binding.pagesBtn.setOnClickListener { PageListBottomSheet(this).show() }
        request(Constants.JSON_COMPANY_PAGES) { data ->
            binding.title.text = data["company_name"] as? String ?: ""
            // A missing or non-list "pages" value gives an empty list; any element that is not a
            // map throws ClassCastException.
            pages = (data["pages"] as? List<*>).orEmpty().map { page(it as Map<*, *>) }
            // With savedCompanyId "7" and pages "3" and "5", page "3" is shown. With no pages,
            // nothing is selected or loaded.
            val saved = pages.firstOrNull { it.id == savedCompanyId } ?: pages.firstOrNull() ?: return@request
            selectedCompanyInfoModel = saved
            loadCompanyPage(saved)
        }
    }

    /** Shows [model] as the server has it now. */
    fun loadCompanyPage(model: CompanyInfoModel) {
        request(Constants.JSON_COMPANY_PAGE, model.id) { data ->
            val page = page(data)
            binding.pageName.text = page.name
            binding.pageContent.text = page.content
        }
    }

    /**
     * The id is the entry's toString() whatever its type. is_external_page counts only when it is
     * the Boolean true, not the text "true".
     */
    private fun page(data: Map<*, *>) = CompanyInfoModel(
        data["id"].toString(), data["name"] as? String ?: "", data["is_external_page"] == true, data["content"] as? String ?: ""
    )

    /**
     * Both requests go through here: data goes to onData, and on failure the error text replaces
     * the page content.
     */
    private fun request(url: String, vararg params: String, onData: (Map<*, *>) -> Unit) =
        RequestUtility.sendRequest(url, 0, arrayOf(*params)) { data, error ->
            if (data != null) onData(data) else binding.pageContent.text = error
        }

    companion object {
        /** The page last picked outside a search; shown first when the company pages open again. */
        var savedCompanyId = ""
    }
}
