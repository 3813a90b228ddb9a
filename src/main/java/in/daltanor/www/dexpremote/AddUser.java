package in.daltanor.www.dexpremote;

import b.a.k.n;

public class AddUser extends n {
}
