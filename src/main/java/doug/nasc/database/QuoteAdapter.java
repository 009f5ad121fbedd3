/*
 * Feeds the activity's shared quotes list to a ListView, reading the activity's mode and
 * showingFavorites to choose each row's text. Each row splits a quote into message and author. Its
 * controls send work back to the activity: the checkbox toggles the favourite through
 * syncCheckBox, and share and copy use the quote rebuilt as "message - author".
 */
package doug.nasc.database;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import setget.msgfamosospt.R;

public class QuoteAdapter extends BaseAdapter {

    Context context;
    ArrayList<Quote> quotes;

    MainActivity activity;
    public QuoteAdapter(MainActivity mainActivity,Context context, ArrayList<Quote> quotes){
        super();
        this.context = context;
        this.quotes = quotes;
        activity = mainActivity;
    }

    @Override
    public int getCount() { return quotes.size(); }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used, so listeners are bound
        // afresh each time.
        View v = layoutInflater.inflate(R.layout.items, null);
        TextView name = v.findViewById(R.id.name);
        TextView author = v.findViewById(R.id.autor);
        CheckBox rmBtn = v.findViewById(R.id.rm_btn);

        //pegue o quote
        final Quote quote = quotes.get(position);

        // split the text into message and author
        String[] parts = quote.getText().split(" - ");
        // The quote marks added next also appear in the shared and copied text, as in
        // "'Texto' - Autor".
        parts[0] = "'"+parts[0]+"'";

        // parts comes from splitting the text on " - ". Example: "Love wins - Anon" gives the
        // message 'Love wins', with quotes added, and the author Anon.
        String text = parts[0];
        // The number prefix appears only when listing by author outside favourites. Example:
        // number 5 gives "5) 'Love wins'".
        if(activity.mode == 0 && !activity.showingFavorites) { text = quote.number +") "+parts[0]; }

        name.setText(text);// quote name is at 0 position
        author.setText("- " + parts[1] );

        rmBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The click only schedules the toggle. syncCheckBox sets the box's final state
                // from the database result.
                activity.syncCheckBox(quote.id,rmBtn);
            }
        });

        //share button
        ImageButton rmShare = v.findViewById(R.id.rm_share);
        rmShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { activity.shareText(parts[0]+" - "+parts[1]); }
        });
        //paste button
        ImageButton rmPaste = v.findViewById(R.id.rm_paste);
        rmPaste.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Texto copiado para colar", parts[0]+" - "+parts[1]);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Texto copiado para colar", Toast.LENGTH_SHORT).show();
            }
        });

        //check for favorites
        if (quotes.get(position).favorite.equals("1")) { rmBtn.setChecked(true);}

        // Tapping anywhere on the row copies the same text as the copy button, with English toast
        // text.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text Copied to Paste", parts[0]+" - "+parts[1]);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Text Copied to Paste", Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }

}
