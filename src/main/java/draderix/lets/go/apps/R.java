package draderix.lets.go.apps;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int LinearLayout2=0x7f080001;
        public static final int LinearLayoutlist=0x7f080003;
        public static final int action_settings=0x7f08000c;
        public static final int adView=0x7f080006;
        public static final int imageView1=0x7f080002;
        public static final int layout2=0x7f080009;
        public static final int listView1=0x7f08000b;
        public static final int rowtext=0x7f080000;
        public static final int spinner1=0x7f080007;
        public static final int spinner2=0x7f080008;
        public static final int spinner3=0x7f08000a;
        public static final int textView1=0x7f080004;
        public static final int textView2=0x7f080005;
    }
    public static final class layout {
        public static final int list=0x7f030000;
        public static final int listview=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int android_installed_packages=0x7f070000;
    }
    public static final class string {
        public static final int Important_Reminder=0x7f050026;
        public static final int Resetpermissions=0x7f050022;
        public static final int ResetpermissionsRemind=0x7f050024;
        public static final int Resetpermissionsmsg=0x7f050023;
        public static final int Trialversion=0x7f050021;
        public static final int aboutuscontext=0x7f050033;
        public static final int aboutustiltle=0x7f050032;
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int btncanel=0x7f05001c;
        public static final int btnsure=0x7f05001b;
        public static final int chooseaction=0x7f050010;
        public static final int chooseactiontitle=0x7f05000f;
        public static final int chooseall=0x7f05000c;
        public static final int choosedev=0x7f050020;
        public static final int choosesys=0x7f05000d;
        public static final int chooseusr=0x7f05000e;
        public static final int delete=0x7f050017;
        public static final int deleteall=0x7f05001f;
        public static final int encryptioncontext=0x7f050031;
        public static final int encryptiontiltle=0x7f050030;
        public static final int execution=0x7f050013;
        public static final int exit=0x7f050018;
        public static final int fastboot=0x7f050015;
        public static final int fastbootOK=0x7f050019;
        public static final int install=0x7f050012;
        public static final int installcontext=0x7f050011;
        public static final int installed=0x7f05002e;
        public static final int installotg=0x7f050040;
        public static final int installpos=0x7f05003b;
        public static final int installposcontextotg=0x7f05003d;
        public static final int installposcontextsd=0x7f05003c;
        public static final int installrom=0x7f05003f;
        public static final int installsd=0x7f05003e;
        public static final int mountsdcontext=0x7f050042;
        public static final int mountsdtitle=0x7f050041;
        public static final int movepos=0x7f050002;
        public static final int nobusybox=0x7f050027;
        public static final int nolinkdrive1=0x7f050028;
        public static final int noremind=0x7f05002b;
        public static final int notinstalled=0x7f05002f;
        public static final int otgon=0x7f050008;
        public static final int otgseconddiv=0x7f050009;
        public static final int otgsql=0x7f05000a;
        public static final int payapkcontext=0x7f050037;
        public static final int payapktiltle=0x7f050036;
        public static final int phoneromAPP=0x7f05000b;
        public static final int processingcontext=0x7f05002a;
        public static final int processingtitle=0x7f050029;
        public static final int rebootcontext=0x7f05002c;
        public static final int remove=0x7f050025;
        public static final int removesure=0x7f050014;
        public static final int restartUI=0x7f05001a;
        public static final int restartUIwait=0x7f050004;
        public static final int samefile=0x7f050003;
        public static final int sdapkcontext=0x7f050035;
        public static final int sdapktiltle=0x7f050034;
        public static final int sdon=0x7f050005;
        public static final int sdseconddiv=0x7f050006;
        public static final int sdsql=0x7f050007;
        public static final int state=0x7f05002d;
        public static final int sureclose=0x7f05001e;
        public static final int unstall=0x7f050016;
        public static final int unstallall=0x7f05001d;
        public static final int updatano=0x7f050039;
        public static final int updatanotext=0x7f05003a;
        public static final int updatayes=0x7f050038;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
