package app.core.ui.dialog.signup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.signups.CountryResponse

/** Rows of countries (flag, name, dialling code), filtered by a query. */
class CountryListAdapter(
    private val context: Context,
    private val countryList: ArrayList<CountryResponse>,
    filteredList: ArrayList<CountryResponse>,
    private val listener: CountryClickListener
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    private var filteredList: ArrayList<CountryResponse> = ArrayList(filteredList)

    interface CountryClickListener {
        fun onCountrySelected(countryResponse: CountryResponse)
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFlag: TextView = itemView.findViewById(R.id.tv_flag)
        val tvCountry: TextView = itemView.findViewById(R.id.tv_country)
        val tvCode: TextView = itemView.findViewById(R.id.tv_code)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_country, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = filteredList[position]
        holder.tvFlag.text = country.countryFlag.orEmpty()
        holder.tvCountry.text = country.countryname.orEmpty()
        holder.tvCode.text = country.countryISO.orEmpty()
        holder.itemView.setOnClickListener { listener.onCountrySelected(country) }
    }

    override fun getItemCount() = filteredList.size

    /** Keeps the countries whose name or dialling code contains the query; blank shows all. */
    fun filter(query: String?) {
        val text = query?.trim().orEmpty()
        filteredList = if (text.isEmpty()) {
            ArrayList(countryList)
        } else {
            ArrayList(countryList.filter {
                it.countryname.orEmpty().contains(text, ignoreCase = true)
                        || it.countryISO.orEmpty().contains(text, ignoreCase = true)
            })
        }
        notifyDataSetChanged()
    }
}
