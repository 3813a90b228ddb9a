/*
 * Screen that the add_user menu item opens; it adds nothing to AppCompatActivity.
 */
package in.daltanor.www.dexpremote;

import androidx.appcompat.app.AppCompatActivity;

public class AddUser extends AppCompatActivity {
}
