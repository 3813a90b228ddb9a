/*
 * Screen that the noc menu item opens; it adds nothing to AppCompatActivity.
 */
package in.daltanor.www.dexpremote;

import androidx.appcompat.app.AppCompatActivity;

public class ftabox extends AppCompatActivity {
}
