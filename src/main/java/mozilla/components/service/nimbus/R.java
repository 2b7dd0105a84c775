package mozilla.components.service.nimbus;

public final class R {
    private R() {
    }

    public static final class id {
        public static int nimbus_branch_description = 2131296647;
        public static int nimbus_branch_name = 2131296648;
        public static int nimbus_experiment_branches_list = 2131296649;
        public static int nimbus_experiment_description = 2131296650;
        public static int nimbus_experiment_details_container = 2131296651;
        public static int nimbus_experiment_item = 2131296652;
        public static int nimbus_experiment_name = 2131296653;
        public static int nimbus_experiments_empty_message = 2131296654;
        public static int nimbus_experiments_list = 2131296655;
        public static int selected_icon = 2131296752;

        private id() {
        }
    }

    public static final class layout {
        public static int mozac_service_nimbus_branch_item = 2131492940;
        public static int mozac_service_nimbus_experiment_details = 2131492941;
        public static int mozac_service_nimbus_experiment_item = 2131492942;
        public static int mozac_service_nimbus_experiments = 2131492943;

        private layout() {
        }
    }

    public static final class string {
        public static int mozac_service_nimbus_no_experiments = 2131886349;

        private string() {
        }
    }
}
