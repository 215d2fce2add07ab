/*
 * Activity that lists six exam guide titles and opens a fixed web page in the browser for the
 * tapped row. The row position selects the address, so the order of the values and the switch
 * cases must stay in step.
 */
package com.valvalia.YDS;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class rehberlihshow extends Activity
{
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rehberlik);
        listView = (ListView)findViewById(R.id.list);
        
        // Each string's index is the position handled in onItemClick, so adding or reordering rows
        // needs a matching case.
        String[] values = new String[] {" İcra Müdürlüğü (Adalet Önlisans)", " Sayıştay Denetçiliği (İİBF için)", " İdari Hakimlik (İİBF için)", " Adli Hakimlik (Hukuk)", " DGS (Önlisans)", " ALES (Lisans)"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, android.R.id.text1, values);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
            {
               switch(position)
               {
               case 0:
                    rehberegit("http://www.baskentkariyer.com/icra-mudurlugu-sinavina-iliskin-bilgiler");
                    break;
               case 1:
                    rehberegit("http://www.baskentkariyer.com/sayistay-denetci-yrd");
                    break;
               case 2:
                    rehberegit("http://www.baskentkariyer.com/idari-hakimlik-sinav1");
                    break;
               case 3:
                    rehberegit("http://www.baskentkariyer.com/adli-hakimlik-sinava-iliskin-bilgiler");
                    break;
               case 4:
                    rehberegit("http://www.baskentkariyer.com/523");
                    break;
               case 5:
                    rehberegit("http://www.baskentkariyer.com/ales-hakkinda-bilgi");
                    break;

               // Positions outside 0 to 5 do nothing.
               default:
            break;
               }
            }

            
        }
        );
    
    }
    
    /**
     * Hands the address to any activity that handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none is installed.
     */
    public void rehberegit(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
        
        
        }
   
    }
